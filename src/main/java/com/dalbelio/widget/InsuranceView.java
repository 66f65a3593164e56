/*
 * Shows one social-security deposit row. It starts from a title and a left icon given as
 * InsuranceItem XML attributes and later switches to a result state filled from an InsuranceBean.
 * The constructor reads the attributes before calling initView, because initView applies iconTitle
 * and resourceId1. setResultValue hides the right icon, shows the result group, and fills in the
 * time, the title and the combined deposit amount.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.bean.InsuranceBean;

import java.text.DecimalFormat;

/**
 * 五险一金
 * 
 */
public class InsuranceView extends RelativeLayout
{

    int resourceId1;

    String iconTitle;

    ImageView imageViewL;

    ImageView imageViewR;

    TextView textViewTitle;

    LinearLayout linearLayout;

    TextView textViewValue;

    TextView textViewTime;

    /* ************************** 构造函数 ************************** */

    public InsuranceView(Context context)
    {
        this(context, null);
    }

    public InsuranceView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public InsuranceView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InsuranceItem);

        typedArray.getBoolean(1, false);
        typedArray.getBoolean(0, false);

        // Index 2 is the left icon; -1 marks it absent, and initView only sets a drawable when the
        // value differs.
        resourceId1 = typedArray.getResourceId(2, -1);
        typedArray.getResourceId(3, -1);

        iconTitle = typedArray.getString(4);
        // Recycle only after every read, since the TypedArray cannot be used once it is returned.
        typedArray.recycle();

        initView(context);
    }

    /**
     * 设置展示的缴存数据
     * 
     * @param insuranceBean
     *            实体
     */
    public void setResultValue(InsuranceBean insuranceBean)
    {
        // Calling this switches the row from its initial state to the result state; nothing here
        // switches it back.
        imageViewR.setVisibility(GONE);
        linearLayout.setVisibility(VISIBLE);

        String timeString = insuranceBean.getLast_date();
        // With no last date the time is cleared and the amount is hidden, though its text is still
        // set below.
        if (TextUtils.isEmpty(timeString))
        {
            textViewTime.setText("");
            textViewValue.setVisibility(GONE);
        }
        else
        {
            textViewTime.setText("最近缴存：" + timeString);
            textViewValue.setVisibility(VISIBLE);
        }

        String title = insuranceBean.getRemark();

        // The bean's remark replaces any title that came from the XML attribute.
        textViewTitle.setText(title);

        // For example, personal 120.5 plus company 300 gives 420.5, which is shown as "+420.50".
        Double value = insuranceBean.getDeposit_geren() + insuranceBean.getDeposit_qiye();

        String doubleValue = formatAmount(value);

        textViewValue.setText("+" + doubleValue);

    }

    /**
     * 格式化金额，保留两位小数
     * 
     * @param value
     *            值
     */
    public String formatAmount(Double value)
    {
        // "0.00" always prints two decimals and keeps a zero integer part, so 0.5 becomes "0.50".
        // Rounding is HALF_EVEN and the decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");

        String string = df.format(value);

        return string;
    }

    private void initView(Context context)
    {
        inflate(context, R.layout.social_security_item, this);
        imageViewL = (ImageView) findViewById(R.id.left_icon);
        imageViewR = (ImageView) findViewById(R.id.right_icon);

        textViewTitle = (TextView) findViewById(R.id.icon_title);

        textViewTime = (TextView) findViewById(R.id.result_time);
        textViewValue = (TextView) findViewById(R.id.result_value);

        linearLayout = (LinearLayout) findViewById(R.id.result_group);

        // With no title attribute the layout's own text stays.
        if (!TextUtils.isEmpty(iconTitle))
            textViewTitle.setText(iconTitle);

        if (resourceId1 != -1)
        {
            imageViewL.setImageDrawable(getResources().getDrawable(resourceId1));
        }

    }

}
