/*
 * Binds the three view fields of a PasswordDialog from a source view and clears them again on
 * unbind. Each lookup throws if its id is missing or has the wrong view type, and the error
 * message names the field.
 */
package com.dalbelio.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;

public class PasswordDialog_ViewBinding<T extends PasswordDialog> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which marks the bindings as cleared.
     */
    protected T target;
    public PasswordDialog_ViewBinding(T target, View source) {
        this.target=target;
        target.dialogClose = Utils.findRequiredViewAsType(source,R.id.dialog_close,"field 'dialogClose'", ImageView.class);
        target.amountInCash = Utils.findRequiredViewAsType(source,R.id.amount_in_cash,"field 'amountInCash'",TextView.class);
        target.inputPaymentPwd = Utils.findRequiredViewAsType(source,R.id.input_payment_pwd,"field 'inputPaymentPwd'",PasswordInputView.class);
    }

    @Override
    public void unbind() {
        T target=this.target;
        // A second unbind call finds target null and throws.
        if(target==null){
                throw new IllegalStateException("Bindings already cleared.");
        }
        target.dialogClose = null;
        target.amountInCash = null;
        target.inputPaymentPwd = null;
        this.target=null;
    }
}
