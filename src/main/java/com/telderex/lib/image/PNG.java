/*
 * Holds the header values, palette, transparency data and pixel list of a PNG image, and checks
 * each header value against the PNG rules as it is set. setColorType also derives the channel
 * count and whether alpha is present. setPalette checks its size against the bit depth, so the
 * header setters must run before the palette is set.
 */
package com.telderex.lib.image;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PNG {

    /**
     * Accepted bit depths.
     */
    private static List<Integer> BIT_DEPTH = new ArrayList<Integer>(Arrays.asList(1, 2, 4, 8, 16));

    // 宽
    private int width = 0;
    // 高
    private int height = 0;
    // 位深
    private int bitDepth = 0;
    // 颜色类型
    private int colorType = 0;
    // 压缩方法
    private int compressionMethod = 0;
    // 过滤方法
    private int filterMethod = 0;
    // 隔行扫描
    private int interlaceMethod = 0;
    // 颜色的数量
    private int colors = 0;
    // 是否含有alpha分量
    private Boolean alpha = false;
    // 位像素
    private int pixelBits = 0;

    /**
     * Raw value lists as passed in; each stays null until its setter runs.
     */
    private List<Integer> palette = null;
    private List<Integer> pixels = null;
    private List<Integer> trns = null;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        // indexOf compares by value through Integer.equals, so only 1, 2, 4, 8 or 16 pass; for
        // example, 3 throws.
        if (-1 == BIT_DEPTH.indexOf(bitDepth)) {
            throw new RuntimeException("invalid bith depth " + bitDepth);
        }

        this.bitDepth = bitDepth;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        int colors = 0;
        Boolean alpha = false;

        // Colour types 1 and 5, and any value not listed, fall to default and throw. Type 3 has
        // one channel because each pixel is a palette index.
        switch (colorType) {
            case 0:
                colors = 1;
                break;
            case 2:
                colors = 3;
                break;
            case 3:
                colors = 1;
                break;
            case 4:
                colors = 2;
                alpha = true;
                break;
            case 6:
                colors = 4;
                alpha = true;
                break;
            default:
                throw new RuntimeException("invalid color type");
        }

        // The three fields are written only after the switch succeeds, so an invalid type leaves
        // the earlier state unchanged. Any values set earlier through setColors or setAlpha are
        // overwritten here.
        this.colors = colors;
        this.alpha = alpha;
        this.colorType = colorType;
    }

    public int getCompressionMethod() {
        return compressionMethod;
    }

    public void setCompressionMethod(int compressionMethod) {
        if (compressionMethod != 0) {
            throw new RuntimeException("invalid compression method " + compressionMethod);
        }

        this.compressionMethod = compressionMethod;
    }

    public int getFilterMethod() {
        return filterMethod;
    }

    public void setFilterMethod(int filterMethod) {
        if (filterMethod != 0) {
            throw new RuntimeException("invalid filter method " + filterMethod);
        }

        this.filterMethod = filterMethod;
    }

    public int getInterlaceMethod() {
        return interlaceMethod;
    }

    public void setInterlaceMethod(int interlaceMethod) {
        // Only 0 (none) and 1 (Adam7) are accepted.
        if (interlaceMethod != 0 && 1 != interlaceMethod) {
            throw new RuntimeException("invalid interlace method " + interlaceMethod);
        }

        this.interlaceMethod = interlaceMethod;
    }

    public int getColors() {
        return colors;
    }

    public void setColors(int colors) {
        this.colors = colors;
    }

    public Boolean getAlpha() {
        return alpha;
    }

    public void setAlpha(Boolean alpha) {
        this.alpha = alpha;
    }

    public int getPixelBits() {
        return pixelBits;
    }

    public void setPixelBits(int pixelBits) {
        this.pixelBits = pixelBits;
    }

    public List<Integer> getPalette() {
        return palette;
    }

    public void setPalette(List<Integer> palette) {
        // Each palette entry is three values, one each for red, green and blue.
        if (palette.size() % 3 != 0) {
            throw new RuntimeException("incorrect PLTE chunk length");
        }

        // This uses the current bitDepth. With bitDepth 8, up to 768 values (256 colours) pass.
        // Before any bit depth is set, 2^0*3 allows only three values, which is one colour.
        if (palette.size() > Math.pow(2, bitDepth) * 3) {
            throw new RuntimeException("palette has more colors than 2^bitdepth");
        }

        this.palette = palette;
    }

    public List<Integer> getPixels() {
        return pixels;
    }

    public void setPixels(List<Integer> pixels) {
        this.pixels = pixels;
    }

    public List<Integer> getTrns() {
        return trns;
    }

    public void setTrns(List<Integer> trns) {
        this.trns = trns;
    }
}
