/*
 * Two mutable static strings that name the face SDK's license ID and license file.
 */
package com.dalbelio.livingFace;

/**
 * 人脸识别 SDK 的授权配置
 */
public class Config {
    public static String licenseID = "dalbelio-face-android";
    public static String licenseFileName = "idl-license.face-android";
}
