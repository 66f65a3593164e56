package com.dalbelio.activity;

/**
 * 添加银行卡（个人中心入口）：与钱包的开通快捷支付是同一个绑卡流程，从其第一步开始。
 */
public class AddingBankCardActivity extends OpenAddingCardActivity {
}
