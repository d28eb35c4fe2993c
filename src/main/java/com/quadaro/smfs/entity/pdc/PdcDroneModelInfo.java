/*
 * Describes one drone model: a key, a display model name, a field of view and the photo size in
 * pixels.
 */
package com.quadaro.smfs.entity.pdc;

/**
 * 드론 기종 정보 (키, 모델명, 화각, 사진 크기)
 */
public class PdcDroneModelInfo {
    private String key = "";
    private String model = "";
    /**
     * fov is 0 until set, and the unit is whatever the caller supplies.
     */
    private double fov = 0;
    private int imageWidth = 0;
    private int imageHeight = 0;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 화면에 표시하는 이름은 모델명이다
     */
    public String getName() {
        // The display name is the model string, not the key. There is no getModel, so this is the
        // way to read the model.
        return model;
    }

    /**
     * 기종 그림의 drawable 이름: 키를 소문자로 쓴다
     */
    public String getImageResName() {
        // The resource name is derived from the key, so "M300" gives "m300". An empty key gives an
        // empty name.
        return key.toLowerCase();
    }

    public void setModel(String model) {
        this.model = model;
    }

    public double getFov() {
        return fov;
    }

    public void setFov(double fov) {
        this.fov = fov;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
