/*
 * Holds app settings, currently only whether 4G use is allowed, stored as one whole object under
 * the "setting" key through PreferencesTools.
 */
package com.cy.core.setting;

import android.content.Context;

import com.cy.utils.tools.PreferencesTools;

public class SettingModel {
    private static String SETTING_NAME = "setting";
    private boolean m4GEnable = false;

    public boolean isM4GEnable() {
        return m4GEnable;
    }

    public void setM4GEnable(boolean m4GEnable) {
        this.m4GEnable = m4GEnable;
    }

    /**
     * Returns true unless saveObj throws; errors are swallowed and only show as false.
     */
    public boolean save(Context context) {
        boolean bFlag = false;
        try {
            PreferencesTools.saveObj(context, SETTING_NAME, this, false);
            bFlag = true;
        } catch (Exception ex) {

        }
        return bFlag;
    }

    public static SettingModel read(Context context) {
        SettingModel st = PreferencesTools.getObj(context, SETTING_NAME, SettingModel.class, false);
        // With nothing stored, the defaults are returned, so 4G stays disabled.
        if (st == null) {
            st = new SettingModel();
        }
        return st;
    }
}
