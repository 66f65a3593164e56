/*
 * Keeps at most one message dialog, built from dialog_message, and reuses it while it is on
 * screen. Every showDialog overload ends in the six-argument version, with "确定" as the default
 * button text and true as the default for cancelable. When a dialog is already showing, only its
 * title and content change, and the button label, callback and cancelable flag from the first call
 * stay in force. Otherwise a new Dialog is built whose onCreate fills the texts and wires the
 * button to run the callback and then dismiss.
 */
package com.dalbelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbelio.R;

/**
 * 对话框
 *
 */
public class MyInfoDialog
{
    
    /**
     * Holds the last dialog built; it stays set after dismissal and is replaced on the next show
     * when it is not showing.
     */
    Dialog dialog;

    public boolean isShowing()
    {
        // Null-safe, so it is false before any dialog has been created.
        if (null != dialog && dialog.isShowing())
        {
            return true;
        }
        return false;
    }
    
    public void dismiss()
    {
        if (null != dialog && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    public interface IDialogCallBack
    {
        public void btnOk();
    }

    public void showDialog(Context context, String titleStr, String contentStr)
    {
        // The default callback only dismisses, which the button handler does again right after it.
        showDialog(context, titleStr, contentStr, new IDialogCallBack()
        {
            @Override
            public void btnOk()
            {
                dialog.dismiss();
            }
        });
    }

    public void showDialog(Context context, String titleStr, String contentStr, final IDialogCallBack iCallBack)
    {
        showDialog(context, titleStr, contentStr, "确定", true, iCallBack);
    }
    
    public void showDialog(Context context, String titleStr, String contentStr,
    		String btnOKStr,final IDialogCallBack iCallBack){
    	showDialog(context, titleStr, contentStr, btnOKStr, true, iCallBack);
    }

    /**
     * <ul>
     * <li>方法说明:弹出对话框</li><br>
     */
    public void showDialog(Context context, final String titleStr,
                           final String contentStr, final String btnOKStr,
                           boolean cancelable, final IDialogCallBack iCallBack)
    {
        try
        {
            if (dialog != null && dialog.isShowing())
            {// 更新标题和文本
                // Only the two texts are refreshed on the dialog already showing.
                TextView title = (TextView) dialog
                        .findViewById(R.id.tv_pop_title);
                title.setText(titleStr);
                TextView content = (TextView) dialog
                        .findViewById(R.id.tv_pop_content);
                content.setText(contentStr);
            }
            else
            {
                (dialog = new Dialog(context, R.style.MyDialogStyle)
                {
                    @Override
                    protected void onCreate(Bundle savedInstanceState)
                    {
                        // onCreate runs during the first show(), and it reads the final parameters
                        // captured from this call.
                        super.onCreate(savedInstanceState);
                        this.setContentView(R.layout.dialog_message);
                        
                        TextView title = (TextView) this.findViewById(R.id.tv_pop_title);
                        title.setText(titleStr);
                        TextView content = (TextView) this.findViewById(R.id.tv_pop_content);
                        content.setText(contentStr);
                      
                        Button btnLeft = (Button) findViewById(R.id.btn_left);
                        btnLeft.setText(btnOKStr);
                        btnLeft.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The callback runs while the dialog is still showing, before
                                // dismiss().
                                if (null != iCallBack){
                                    iCallBack.btnOk();
                                }
                                dismiss();
                            }
                        });
                    }
                }).setCancelable(cancelable);
                dialog.show();
            }
        }
        catch (Exception e)
        {
            // Any failure while building or showing is printed and swallowed, so the caller gets
            // no sign that nothing appeared.
            e.printStackTrace();
        }
    }
}
