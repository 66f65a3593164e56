/*
 * Wraps each subclass layout under a shared title bar, registers the activity with the application
 * object while it is alive, and reports pause and resume to the usage agent. It also provides
 * helpers that start activities, return a result, and show a guide screen once per activity class.
 * The title bar is created only in setContentView(int), so that call must happen before onResume
 * or any title helper uses titleBar. Title bar callbacks come back to this class: the back button
 * finishes, and the order button opens the order list.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.na517.Na517App;
import com.na517.network.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.SPUtils;
import com.na517.view.OnTitleBarClickListener;
import com.na517.view.TitleBar;

public class BaseActivity extends FragmentActivity implements OnTitleBarClickListener{
    /** Activity */
    protected Activity activity = this;
    /** 标题栏 */
    protected TitleBar titleBar;
    /**
     * Vertical layout that holds the title bar above the inflated content; it is assigned on each
     * setContentView(int) call.
     */
    private ViewGroup contentContainer;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity2 in onDestroy, so the application object tracks this activity
		// only between these two callbacks.
		Na517App.getApp().addActivity2(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Na517App.getApp().removeActivity2(this);
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Pending network requests are cancelled as soon as back is pressed; the super result is
         // still returned, so normal back handling continues.
         if(keyCode == KeyEvent.KEYCODE_BACK) {
             NetworkManager.cancelAll();
         }
         return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // add usa log
        TotalUsaAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // add usa log
        TotalUsaAgent.onResume(this);
        // Requires that setContentView(int) has already run, because titleBar is only assigned
        // there.
        titleBar.setLoginBtnValue("我的订单");
    }
    
    @Override
    public void setContentView(int layoutResID) {
        //设置titleBar
        titleBar = new TitleBar(this);
        // A new title bar is built on every setContentView(int) call, and this activity listens
        // for its clicks through the OnTitleBarClickListener methods below.
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setOnTitleBarClickListener(this);
        
        LinearLayout parentContainer = new LinearLayout(this);
        parentContainer.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentContainer = contentLayout;
        
        //添加activity内容
        View childContentView = getLayoutInflater().inflate(layoutResID, null);
        // The content is inflated with no parent, so its root layout params from XML are not
        // applied; it is then added as MATCH_PARENT both ways. The title bar is added first, so it
        // sits on top in the vertical layout.
        contentContainer.addView(titleBar, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentContainer.addView(childContentView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        
        parentContainer.addView(contentContainer, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        
        // Only the int overload is overridden, so a subclass that calls setContentView(View) gets
        // no title bar.
        super.setContentView(parentContainer);
    }

    /**
     * 启动Activity.
     * 
     * @param cls
     *            Activity
     * @param bundle
     *            参数Bundle
     */
    public final void openActivity(
            Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent();
        // A null bundle starts the target with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        
        startActivity(intent);

    }
    
    /**
     * 启动Activity并等待返回结果.
     * 
     * @param cls
     *            Activity
     * @param bundle
     *            参数Bundle
     * @param requestCode
     *            请求码
     */
    public final void openActivityForResult(
            Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        // The result is delivered to this activity's onActivityResult under requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 返回.
     * 
     * @param bundle
     *            参数Bundle
     */
    public final void finishWithResult(Bundle bundle) {
        Intent intent = new Intent();
        // The result code is always RESULT_OK; finish() then lets the caller's onActivityResult
        // receive the bundle.
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Left empty so that subclasses can override it to react to the right title button.
     */
    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackClick() {
        // Finishes without calling setResult, so a caller waiting for a result gets
        // RESULT_CANCELED.
        finish();
    }

    /**
     * 设置标题
     * 
     * @param title
     *            标题
     */
    public final void setTitleResource(int title) {
        titleBar.setTitle(getString(title));
    }

    /**
     * 启动右侧按钮动画.
     * 
     * @param imageId
     *            int
     */
    public final void startRightButtonAnimation(int imageId) {
        titleBar.startTitleRightButtonMnim(imageId);
    }

    /**
     * 停止右侧按钮动画.
     */
    public final void stopRightButtonAnimation() {
        titleBar.stopTitleRightButtonMnim();
    }

    /**
     * 设置右侧button图标.
     * 
     * @param imgId
     *            int
     */
    public final void setRightButtonDrawable(int imgId) {
        titleBar.setRightButtonDrawable(imgId);
    }

    /**
     * 显示右侧button.
     */
    public final void showRightButton() {
        titleBar.setRightButtonVivible(true);
    }
    
    @Override
    public void onOrderClick(boolean isCheck) {
        // When isCheck is true, the order list opens with no extras.
        if (isCheck) {
            openActivity(OrderListActivity.class,null);
        } else {
            Bundle listBundle = new Bundle();
            listBundle.putInt("isBack",4);
        }
    }
    /**
     * 显示引导页
     * 
     * @param helpImgId  引导图片
     * @param py2 pointer  图片位置调整
     * @param py1 pointer  图片位置调整
     * @param px2 pointer  图片位置调整
     * @param px1 pointer  图片位置调整
     */
    protected final void showGuide(final int helpImgId,int left,int right,int top,int x1,int x2,int y1,int y2){
        // Passes -12 for all four pointer offsets, which the full overload treats as "not given"
        // and leaves out of the bundle.
        showGuide(helpImgId, left, right, top, x1, x2, y1, y2,-12,-12,-12,-12);
    }
    
    protected final void showGuide(final int helpImgId,int left,int right,int top,int x1,int x2,int y1,int y2,int px1,int px2,int py1,int py2){
        // The shown flag is stored in the "guideFile" preferences and keyed by
        // getLocalClassName(), not by helpImgId, so every guide in one activity class shares one
        // flag.
        SPUtils sp = new SPUtils(activity, "guideFile");
        LogUtils.e("ljz", "showGuide this.getLocalClassName()+ id=" + this.getLocalClassName()+ helpImgId);
        LogUtils.e("ljz", "showGuide this.getLocalClassName()=" + this.getLocalClassName());
        boolean isShowed = sp.getValueForSimilar(this.getLocalClassName(), false);
        LogUtils.e("ljz", "showGuide isShowed=" + isShowed);
        if(!isShowed){
            Bundle guideBundle = new Bundle();
            guideBundle.putInt("left",left);
            guideBundle.putInt("top",top);
            guideBundle.putInt("right",right);
            guideBundle.putInt("id", helpImgId);
            guideBundle.putInt("x1", x1);
            guideBundle.putInt("x2", x2);
            guideBundle.putInt("y1", y1);
            guideBundle.putInt("y2", y2);
            // Only px1 is compared with -12; if px1 is -12, none of px1, px2, py1 or py2 go into
            // the bundle, even when the others were given.
            if(-12 != px1){
                guideBundle.putInt("px1", px1);
                guideBundle.putInt("px2", px2);
                guideBundle.putInt("py1", py1);
                guideBundle.putInt("py2", py2);
            }
            Intent intent=new Intent(activity,GuideShowActivity.class);
            intent.putExtras(guideBundle);
            // The flag is saved before the guide starts, so the guide counts as shown even if the
            // user leaves it at once.
            sp.setValue(this.getLocalClassName(), true);
            // Request code 112 is what subclasses check in onActivityResult;
            // ChoicePassengersActivity, for example, reads its "Try" extra.
            startActivityForResult(intent, 112);
        }
    }
}
