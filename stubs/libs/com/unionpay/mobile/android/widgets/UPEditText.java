/* Stand-in for the UnionPay plugin's text field (obfuscated in the SDK; not served by any
 * registry): an EditText with the short accessors the plugin's widgets call. */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

public class UPEditText extends EditText {

    public UPEditText(Context context) {
        super(context);
    }

    /** The text. */
    public CharSequence b() {
        return getText();
    }

    /** Sets the text. */
    public void b(String text) {
        setText(text);
    }

    /** Puts the cursor at {@code index}. */
    public void b(int index) {
        setSelection(index);
    }

    /** Sets the input type (InputType flags). */
    public void a(int inputType) {
        setInputType(inputType);
    }

    /** Limits the input with {@code filter}. */
    public void a(InputFilter filter) {
        setFilters(new InputFilter[]{filter});
    }
}
