/*
 * Shows a full-screen splash image over the game's shared layout and, on first launch, a
 * privacy-policy dialog. showAd makes the shared RelativeLayout visible, adds the image (chosen by
 * channel) and an empty container, opens the dialog while the "agree_policy" preference is "0",
 * then calls loadSplashAd. loadSplashAd makes no ad request; it marks the splash as loaded and
 * shown and hides the container at once. The image stays until displayImagview hides it. The
 * dialog's Cancel finishes the game's activity, Agree hands over to GameAdSDK.andPermission, and
 * two clickable spans open the policy pages.
 */
package com.telderex.lib.yikeadlib.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.telderex.lib.R;
import com.telderex.lib.yikeadlib.GameAdSDK;
import com.telderex.lib.yikeadlib.SharedPreferencesUtil;
import com.telderex.lib.yikeadlib.Utils;
import com.telderex.lib.yikeadlib.config.GameAdSDKConfig;
import com.telderex.login.yikeloginlib.config.GameConfig;

/**
 * 开屏广告
 */
public class SplCocoslAdUtils {
    //开屏广告加载超时时间(ms)
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;

    private static Context context;
    private static boolean mForceGoMain;//强制跳转到主界面
    private static boolean mHasLoaded;//开屏广告是否已经加载
    private static RelativeLayout mSplashContainer;
    private static TTAdNative mTTAdNative;
    /**
     * Created by showAd; displayImagview dereferences it, so it must run after showAd.
     */
    private static ImageView imageView;
    /**
     * Set to true by loadSplashAd and never reset here; read through isIsShowad.
     */
    private static boolean isShowad;
    private static String type;

    public static boolean isIsShowad() {
        return isShowad;
    }

    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_GO_MAIN) {
                if (!mHasLoaded) {//如果到时间广告还没返回，就直接进入主页
                    goToMainActivity();
                }
            }
        }
    };

    /**
     * 加载开屏广告
     */
    private static void loadSplashAd() {
        // Marks the splash as loaded and shown immediately, so the timeout path never navigates.
        mHasLoaded = true;

        isShowad = true;

        goToMainActivity();
    }

    private static void goToMainActivity() {
        Utils.logMessg(isShowad + "状态");
        // Only hides the container; it starts no activity and leaves the splash image visible.
        // showAd must have created the container first.
        mSplashContainer.setVisibility(View.GONE);

    }

    /**
     * Acts only after onStopAd, and needs the container that showAd creates.
     */
    public static void onResumeAd() {
        //判断是否该跳转到主页面
        if (mForceGoMain) {
            handler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
    }

    public static void onStopAd() {
        mForceGoMain = true;
    }

    /**
     * 展示开屏图片，首次启动时弹出隐私政策对话框
     */
    public static void showAd(String type) {
        // Requires GameAdSDKConfig to already hold the shared layout and the activity.
        GameAdSDKConfig.getRelativeLayout().setVisibility(View.VISIBLE);
        imageView = new ImageView(GameAdSDKConfig.getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Channel "huawei" selects its own splash drawable; any other channel gets the default
        // one.
        imageView.setImageResource(GameAdSDKConfig.getCHANNEL().equals("huawei") ? R.drawable.img_splash_huawei : R.drawable.img_splash);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GameAdSDKConfig.getRelativeLayout().addView(imageView);
        // Added after the image, so the container is drawn above it in the RelativeLayout.
        mSplashContainer = new RelativeLayout(GameAdSDKConfig.getActivity());
        mSplashContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        GameAdSDKConfig.getRelativeLayout().addView(mSplashContainer);
        // The default "0" means the dialog appears until another value is stored; loadSplashAd
        // still runs right after without waiting for an answer.
        if ("0".equals((SharedPreferencesUtil.getData("agree_policy", "0")).toString())) {
            startDialog();
        }

        loadSplashAd();
    }


    /**
     * Hides the splash image added by showAd; the shared layout itself stays visible.
     */
    public static void displayImagview() {
        Utils.logMessg("displayImagview");
        imageView.setVisibility(View.GONE);
    }

    /**
     * 隐私政策
     */
    private static void startDialog() {
        // The dialog is built on GameConfig's activity, the same one that Cancel finishes.
        final AlertDialog alertDialog = new AlertDialog.Builder(GameConfig.getActivity()).create();
        // show() comes first because AlertDialog builds its content while showing, so the custom
        // layout set afterwards replaces it.
        alertDialog.show();
        // With cancel disabled, back and outside taps cannot dismiss the dialog; the user must
        // pick a button.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning the field replaces all existing window flags with only FLAG_DIM_BEHIND.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            window.setAttributes(p);
            TextView tv_1 = window.findViewById(R.id.tv_1);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the dialog and finishes the game's activity.
                    alertDialog.cancel();
                    GameConfig.getActivity().finish();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    // Agreeing closes the dialog and passes null to GameAdSDK.andPermission.
                    GameAdSDK.andPermission(null);

                }
            });
            tv_1.setText("我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，");
            //创建一个 SpannableStringBuilder对象
            SpannableStringBuilder sp = new SpannableStringBuilder();
            String content = "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，";
            sp.append(content);
            // indexOf finds the first 《, the start of 《隐私政策》; the span covers six characters, the
            // two brackets plus the four-character title.
            int privacyStart = content.indexOf("《");
            //参数：点击规则、起始点、终点、标识
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://app.example/privacy.html"));
                    GameConfig.getActivity().startActivity(intent);
                }

                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(GameConfig.getActivity().getResources().getColor(R.color.gaoqing));//字体颜色
                    ds.setUnderlineText(false);//去掉下划线
                }
            }, privacyStart, privacyStart + 6, 0);


            // lastIndexOf finds the second 《, the start of 《用户协议》, again six characters long.
            int agreementStart = content.lastIndexOf("《");
            //参数：点击规则、起始点、终点、标识
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://app.example/user.html"));
                    GameConfig.getActivity().startActivity(intent);
                }

                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(GameConfig.getActivity().getResources().getColor(R.color.gaoqing));//字体颜色
                    ds.setUnderlineText(false);//去掉下划线
                }
            }, agreementStart, agreementStart + 6, 0);
            //设置TextView的显示内容和类型
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());//使ClickableSpan可点击
            // This replaces the plain text set earlier; BufferType.SPANNABLE keeps the clickable
            // spans.
            tv_1.setText(sp, TextView.BufferType.SPANNABLE);
        }
    }

}
