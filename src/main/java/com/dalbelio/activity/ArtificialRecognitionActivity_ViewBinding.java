/*
 * Fills the recognition screen's two text inputs, photo view, submit button and title bar from the
 * inflated view by id. It fails with the named field if one is missing, and it nulls the same five
 * fields in unbind.
 */
package com.dalbelio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelio.R;
import com.dalbelio.widget.TitleBar;

/**
 * describe：
 * 人工识别
 */

public class ArtificialRecognitionActivity_ViewBinding<T extends ArtificialRecognitionActivity> implements Unbinder {
    protected T target;

    public ArtificialRecognitionActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.etCertName = Utils.findRequiredViewAsType(source, R.id.et_cert_name, "field 'etCertName'", EditText.class);
        target.etCertIdNumber = Utils.findRequiredViewAsType(source, R.id.et_cert_id_number, "field 'etCertIdNumber'", EditText.class);
        target.cardPhoto = Utils.findRequiredViewAsType(source, R.id.iv_cert_idcard_photo, "field 'cardPhoto'", ImageView.class);
        target.btnCertSumbit = Utils.findRequiredViewAsType(source, R.id.btn_cert_sumbit, "field 'btnCertSumbit'", Button.class);
        target.titleArtificial =  Utils.findRequiredViewAsType(source, R.id.title_artificial, "field 'titleArtificial'", TitleBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etCertName = null;
        target.etCertIdNumber = null;
        target.cardPhoto = null;
        target.btnCertSumbit = null;
        target.titleArtificial = null;

        // Clearing target marks this binding as spent, which is what the null check above detects.
        this.target = null;
    }
}
