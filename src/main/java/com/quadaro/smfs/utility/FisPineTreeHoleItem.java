/*
 * Holds one row of pine tree hole data: a diameter range (`widthMin` to `widthMax`), a hole count,
 * the injection amount per hole and the total per tree.
 */
package com.quadaro.smfs.utility;

public class FisPineTreeHoleItem {

    // 직경 범위
    private int widthMin;
    private int widthMax;

    // 홀 개수
    private int holeNum;

    // 홀 한개 주입량
    private int injectionValHole;

    // 본당 총 주입량
    private int injectionValBon;

    /**
     * Values pass through the setters unchecked. Nothing requires `widthMin` ≤ `widthMax` or ties
     * `injectionValBon` to `holeNum` × `injectionValHole`.
     */
    public FisPineTreeHoleItem(int widthMin, int widthMax, int holeNum, int injectionValHole, int injectionValBon) {
        this.setWidthMin(widthMin);
        this.setWidthMax(widthMax);
        this.setHoleNum(holeNum);
        this.setInjectionValHole(injectionValHole);
        this.setInjectionValBon(injectionValBon);
    }

    public int getWidthMin() {
        return widthMin;
    }

    public void setWidthMin(int widthMin) {
        this.widthMin = widthMin;
    }

    public int getWidthMax() {
        return widthMax;
    }

    public void setWidthMax(int widthMax) {
        this.widthMax = widthMax;
    }

    public int getHoleNum() {
        return holeNum;
    }

    public void setHoleNum(int holeNum) {
        this.holeNum = holeNum;
    }

    public int getInjectionValHole() {
        return injectionValHole;
    }

    public void setInjectionValHole(int injectionValHole) {
        this.injectionValHole = injectionValHole;
    }

    public int getInjectionValBon() {
        return injectionValBon;
    }

    public void setInjectionValBon(int injectionValBon) {
        this.injectionValBon = injectionValBon;
    }
}
