/*
 * A base for fragments that build their layout once, load lazily when shown and share one loading
 * dialog and toast helpers. Subclasses give the layout id and an initView for setup. onCreateView
 * inflates and initializes only the first time, then reuses that view and rebinds ButterKnife on
 * each call. setUserVisibleHint routes to onVisible, which calls the subclass's lazyLoad, or to
 * onInvisible. The progressDialog field holds one CustomerDialog, which each show method replaces
 * and dismissProgressDialog clears.
 */
package com.dalbelio.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalbelio.R;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.CustomToast;
import com.dalbelio.widget.CustomerDialog;

public abstract class BaseFragment extends Fragment {
    //是否可见状态
    protected boolean isVisible;
    private Unbinder unbinder;
    private CustomerDialog progressDialog; // 加载对话框
    private View inflate;
    /**
     * Set in onCreate before super.onCreate, so subclass code can use it from onCreate onward.
     */
    protected MyApplication softApplication;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        softApplication = MyApplication.get(getContext());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls. initView runs only on the
        // first inflation; binding runs on every call.
        if (inflate == null) {
            // Inflating with a null parent drops the XML layout params of the layout's root.
            inflate = inflater.inflate(setContentLayout(savedInstanceState), null);
            unbinder = ButterKnife.bind(this, inflate);
            if (inflate != null) {
                initView(inflate);
            }
        } else {
            unbinder = ButterKnife.bind(this, inflate);
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showToast(String message) {
        CustomToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String message) {
        CustomToast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void showToast(int text) {
        CustomToast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(int text) {
        CustomToast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    public String getResStrById(int res) {
        return getResources().getString(res);
    }

    /**
     * 显示进度条对话框
     */
    public void showProgressDialog() {
        // A dialog still showing is dismissed before it is replaced; one that exists but is hidden
        // is replaced without a dismiss call.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new CustomerDialog(getActivity(), R.style.MyDialogStyle);
        progressDialog.setMessage("加载中...");
        // show throws BadTokenException when the Activity's window is no longer valid. The
        // exception is logged, and progressDialog keeps the unshown dialog.
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示进度条对话框
     */
    public void showProgressDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new CustomerDialog(getActivity(), R.style.MyDialogStyle);
        progressDialog.setMessage(message);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示定制的进度条对话框
     */
    public void showProgressDialog2() {
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            //屏蔽搜索键与HOME键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes these two keys. Every other key returns false and gets
                // the dialog's default handling, so Back still cancels it.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_HOME) {
                    return true;
                }
                return false;
            }
        };

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new CustomerDialog(getActivity(), R.style.MyDialogStyle);
        progressDialog.setCanceledOnTouchOutside(true);    //点击界面以外可取消
        progressDialog.setOnKeyListener(keylistener);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The custom layout is set after show and replaces the content the dialog was shown with.
        progressDialog.setContentView(R.layout.dialog_loading_process);    //选用个订制加载的画面

    }

    /**
     * 创建ProgressDialog
     */
    public ProgressDialog createProgressDialog(String msg) {
        // The returned dialog is neither shown nor stored in progressDialog, so the caller must
        // show and dismiss it; dismissProgressDialog does not touch it.
        ProgressDialog loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(msg);
        return loadingDialog;
    }

    public void dismissProgressDialog() {
        // Only a showing dialog is dismissed and cleared; a hidden one stays in the field.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public abstract int setContentLayout(Bundle savedInstanceState);

    public abstract void initView(View inflate);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad runs on every switch to visible, not just the first. A pager can set the hint
        // before onCreateView, so lazyLoad may run before the view exists.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 延时加载
     * 可以通过在setUserVisibleHint（）方法中，设置判断，实现页面的延迟加载
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     */
    protected abstract void lazyLoad();

    protected void onVisible() {
        lazyLoad();
    }

    /**
     * An empty hook for subclasses, run each time the hint turns false.
     */
    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set on every call to onCreateView.
        unbinder.unbind();
    }
}
