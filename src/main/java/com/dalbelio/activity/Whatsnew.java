package com.dalbelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ab.util.AbSharedUtil;
import com.dalbelio.utils.VersionUpdate;

/**
 * First run: the consent and the guide pages of this version (PrivacyAgreementAc → GuideAc, which
 * marks the version seen), or the main screen once they have been seen.
 */
public class Whatsnew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean seen = AbSharedUtil.getBoolean(this, "version" + VersionUpdate.getVersionCode(this), false);
        startActivity(new Intent(this, seen ? MainActivity.class : PrivacyAgreementAc.class));
        finish();
    }
}
