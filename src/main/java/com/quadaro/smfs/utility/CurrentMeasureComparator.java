/*
 * Orders measure points by the codeIdx of their code, ascending, so points with the same code end
 * up next to each other after a sort.
 */
package com.quadaro.smfs.utility;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.type.code;

import java.util.Comparator;

// 측량 리스트 코드 순으로 정렬
public class CurrentMeasureComparator implements Comparator<measurepoint> {

    @Override
    public int compare(measurepoint s, measurepoint s2) {
        // getCode() is cast to code on both sides, so an object of another type throws
        // ClassCastException and a null code throws NullPointerException.
        if (((code) s.getCode()).codeIdx > ((code) s2.getCode()).codeIdx) {
            return 1;
        } else if (((code) s.getCode()).codeIdx < ((code) s2.getCode()).codeIdx) {
            return -1;
        }
        return 0;
    }
}
