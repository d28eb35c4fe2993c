/*
 * Static geometry helpers over Vectors of measurepoint, most of which measure in plan (X and Y)
 * and carry Z along by linear interpolation. They divide an open line or closed polygon into
 * evenly spaced points, find a shape's center, intersect two segments, offset a line by shifting
 * each edge and joining neighbors at their intersections, and build three-point cross lines at
 * points along a line. getOffsetObject builds on getOffsetLine and getIntersectPoint2D, and
 * getCrossPolyLine2 builds on the private getCrossLine. Nothing is kept between calls; some edge
 * cases return the input list or an input point rather than new objects.
 */
package com.quadaro.smfs.utility;

import android.util.Log;

import com.quadaro.fislib.job.measurepoint;

import java.util.Vector;

public class UtilCadTools {

    /**
     * Pick mode codes, numbered 0 to 5 with distinct values.
     */
    public static final int PICK_MOVE = 0;
    public static final int PICK_RANDOM = 1;
    public static final int PICK_DRAWING_ONE = 2;
    public static final int PICK_DRAWING_MULTI = 3;
    public static final int PICK_DRAWING_NEAR = 4;
    public static final int PICK_DRAWING_DOUBLE = 5;


    /**
     * Splits the path into divideNum equal pieces. isCount=true makes getDividePoint treat the
     * widened int as a piece count and turn it into a spacing. The helper's parameter order is
     * (value, isReverse, useArea, isCount), so the two flags swap places relative to this
     * signature.
     */
    public static Vector<measurepoint> getDividePointByNum(Vector<measurepoint> vPoint, int divideNum, boolean useArea, boolean isReverse) {
        return getDividePoint(vPoint, divideNum, isReverse, useArea, true);
    }

    /**
     * Same division, but divideLen is used directly as the spacing between points, measured in
     * plan along the path; isCount=false skips the count-to-spacing conversion.
     */
    public static Vector<measurepoint> getDividePointByMeter(Vector<measurepoint> vPoint, double divideLen, boolean useArea, boolean isReverse) {
        return getDividePoint(vPoint, divideLen, isReverse, useArea, false);
    }

    /**
     * @note 도형의 무게중심
     * */
    public static measurepoint getCenterFromObject(Vector<measurepoint> vPoint, boolean isPolygon) {
        // A polygon gets its area-weighted centroid; a line gets the point halfway along its plan
        // length, which lies on the line itself.
        if (isPolygon) {
            return getCenterFromPolygon(vPoint);
        } else {
            return getCenterFromLine(vPoint);
        }
    }

    /**
     * Returns points spaced dividLength apart along the path, starting at the first point; with
     * useArea the path is closed by a last-to-first segment. Null or empty input gives null. A
     * single point, a count of 1 or less, or a spacing that is not positive or is longer than the
     * whole path gives back the input list itself (the reversed copy when isReverse). New points
     * carry X, Y and Z interpolated on each segment.
     */
    public static Vector<measurepoint> getDividePoint(Vector<measurepoint> vPoint, double dividLength, boolean isReverse, boolean useArea, boolean isCount) {
        if (vPoint == null || vPoint.size() <= 0) return null;
        Vector<measurepoint> vData = null;
        if (vPoint != null && vPoint.size() > 0) {
            if (vPoint.size() == 1) {
                vData = vPoint;
            } else {
                // Reversal builds a new Vector, so the caller's list keeps its order. Reassigning
                // vPoint makes every later index, including the closing segment and the final
                // end-point check, use the reversed order.
                if (isReverse) {
                    vData = new Vector<>();
                    for (int i=vPoint.size()-1; i>=0; i--) vData.add(vPoint.elementAt(i));
                    vPoint = vData;
                }
                Log.i("CadTools", "#### data size = " + vPoint.size());
                int cnt = 0;
                cnt = vPoint.size();
                // cnt is the number of segments: n-1 for an open line, n for a closed one, whose
                // extra segment runs from the last point back to the first.
                if (useArea == false) cnt--;
                double lineLen = 0.0;
                double dTemp = 0.0;
                Vector<Double> vLineLen = new Vector();
                // The first pass records each segment's plan length in vLineLen, indexed like the
                // segments, and their sum in lineLen; the second pass reuses these lengths instead
                // of recomputing them.
                for (int i=0; i<cnt; i++) {
                    if (i == cnt-1 && useArea) {
                        dTemp = Util.getDistancePointToPointTM(vPoint.elementAt(i).getOriginX(), vPoint.elementAt(i).getOriginY(),
                                vPoint.elementAt(0).getOriginX(), vPoint.elementAt(0).getOriginY());
                        lineLen += dTemp;
                        vLineLen.add(dTemp);
                    } else {
                        dTemp = Util.getDistancePointToPointTM(vPoint.elementAt(i).getOriginX(), vPoint.elementAt(i).getOriginY(),
                                vPoint.elementAt(i+1).getOriginX(), vPoint.elementAt(i+1).getOriginY());
                        lineLen += dTemp;
                        vLineLen.add(dTemp);
                    }
                }
                // 개수
                if (isCount) {
                    // The count is truncated, so 2.9 pieces means 2; one piece or fewer needs no
                    // division and returns the path as is.
                    if ((int) dividLength <= 1) return vPoint;

                    // Count becomes spacing: a path 100 long split into 4 gives 25.
                    dividLength = lineLen / (int) dividLength;
                }

                if (dividLength <= 0 || dividLength > lineLen) return vPoint;
                // pointCount caps how many points the walk may emit. A closed path of length 40 at
                // spacing 10 gets ceil(4) = 4, because the start is not repeated at the end. An
                // open path of length 100 gets ceil(100/25) + 1 = 5 at spacing 25 (0, 25, 50, 75,
                // 100), and ceil(100/30) + 1 = 5 at spacing 30.
                int pointCount =(int)Math.ceil(lineLen/dividLength);
                if (!useArea) {pointCount++;}

                vData = new Vector();
                // One scratch measurepoint is reused as the current segment's direction. Each
                // component is the change per unit of plan length, so Z is interpolated along the
                // segment together with X and Y.
                measurepoint vector = new measurepoint();
                // 이후 lineLen은 현재 선분 시작점으로부터의 분할 위치로 사용
                lineLen = 0;
                // nCount counts the points emitted so far across all segments and is checked
                // against pointCount.
                int nCount = 0;
                for (int i=0; i<cnt; i++) {
                    // The closing segment runs from the last point back to point 0 and uses the
                    // same placement steps as the branch below.
                    if (i == cnt-1 && useArea) {
                        double distance = vLineLen.get(i);
                        // Zero-length segments are skipped before anything is divided by their
                        // length; the pending offset carries over unchanged to the next segment.
                        if (distance <= 0) {
                            continue;
                        }
                        double count = Math.floor((distance-lineLen)/dividLength) + 1;
                        if (count > 0) {
                            measurepoint worldTm = vPoint.elementAt(i);
                            measurepoint worldTmEnd = vPoint.elementAt(0);
                            vector.setX((worldTmEnd.getOriginX()-worldTm.getOriginX())/distance);
                            vector.setY((worldTmEnd.getOriginY()-worldTm.getOriginY())/distance);
                            vector.setZ((worldTmEnd.getOriginZ()-worldTm.getOriginZ())/distance);
                            for (int j=0; j<count; j++) {
                                // Reaching the cap returns at once, so the end-point check after
                                // the loop is not reached on this path.
                                if (nCount >= pointCount) return vData;
                                // The first point on a segment sits at the carried offset; each
                                // later one is dividLength further along.
                                if (j != 0) lineLen += dividLength;
                                measurepoint resultStart = new measurepoint();
                                resultStart.setX(lineLen*vector.getOriginX()+worldTm.getOriginX());
                                resultStart.setY(lineLen*vector.getOriginY()+worldTm.getOriginY());
                                resultStart.setZ(lineLen*vector.getOriginZ()+worldTm.getOriginZ());
                                vData.add(resultStart);
                                nCount++;
                            }
                            lineLen = dividLength-(distance-lineLen);
                        } else {
                            lineLen -= distance;
                        }
                    } else {
                        measurepoint worldTm = vPoint.elementAt(i);
                        measurepoint worldTmEnd = vPoint.elementAt(i+1);
                        double distance = vLineLen.get(i);
                        if (distance <= 0) {
                            continue;
                        }
                        // Points on this segment: floor((length - offset) / spacing) + 1. Length
                        // 40, offset 10 and spacing 25 give floor(30/25) + 1 = 2 points, at 10 and
                        // 35. A segment shorter than the offset gets zero or less and only
                        // shortens the offset.
                        double count = Math.floor((distance-lineLen)/dividLength) + 1;
                        if (count > 0) {
                            vector.setX((worldTmEnd.getOriginX()-worldTm.getOriginX())/distance);
                            vector.setY((worldTmEnd.getOriginY()-worldTm.getOriginY())/distance);
                            vector.setZ((worldTmEnd.getOriginZ()-worldTm.getOriginZ())/distance);
                            for (int j=0; j<count; j++) {
                                if (nCount >= pointCount) return vData;
                                if (j != 0) lineLen += dividLength;
                                measurepoint resultStart = new measurepoint();
                                resultStart.setX(lineLen*vector.getOriginX()+worldTm.getOriginX());
                                resultStart.setY(lineLen*vector.getOriginY()+worldTm.getOriginY());
                                resultStart.setZ(lineLen*vector.getOriginZ()+worldTm.getOriginZ());
                                vData.add(resultStart);

                                nCount++;
                            }
                            // The carry is the spacing minus what remains of this segment after
                            // its last point: 25 - (40 - 35) = 20 in the example above. A point
                            // exactly at the segment end carries a full spacing, so a shared
                            // vertex is not emitted twice.
                            lineLen = dividLength-(distance-lineLen);
                        } else {
                            // No point fell on this segment. The offset is now measured from the
                            // next segment's start, so this segment's length is taken off.
                            lineLen -= distance;
                        }
                    }
                }

                // For an open line, the final input point instance is appended when the last
                // generated point differs from it in X or Y. The comparison is exact and ignores
                // Z. At spacing 30 on a straight path of length 100, the walk emits 0, 30, 60 and
                // 90, and the end at 100 is added here.
                if (useArea == false && (vData != null && vData.size() > 1)) {
                    if (vData.elementAt(vData.size()-1).getOriginX() != vPoint.elementAt(vPoint.size()-1).getOriginX() ||
                            vData.elementAt(vData.size()-1).getOriginY() != vPoint.elementAt(vPoint.size()-1).getOriginY()) {
                        vData.add(vPoint.elementAt(vPoint.size()-1));
                    }
                }
            }
        }
        return vData;
    }

    /**
     * True when X and Y each differ by at most 0.00001; Z is ignored. Each test is written as "not
     * farther than", so a NaN coordinate, which fails every comparison, also counts as a match.
     */
    public static boolean comparePointValue(measurepoint measurePt1, measurepoint measurePt2) {
        if (!(measurePt1.getOriginY() - 0.00001 > measurePt2.getOriginY()) &&
                !(measurePt1.getOriginY() + 0.00001 < measurePt2.getOriginY())) {
            if (!(measurePt1.getOriginX() - 0.00001 > measurePt2.getOriginX()) &&
                    !(measurePt1.getOriginX() + 0.00001 < measurePt2.getOriginX())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact equality in all three axes, with no tolerance, so values that differ only by rounding
     * do not match.
     */
    public static boolean compareEquals(measurepoint vec1, measurepoint vec2) {
        return vec1.getOriginX() == vec2.getOriginX() &&
                vec1.getOriginY() == vec2.getOriginY() &&
                vec1.getOriginZ() == vec2.getOriginZ();
    }

    /**
     * Centroid by the shoelace formula over the vertices in order, with an implied edge from the
     * last back to the first. One point returns that same instance, and two points return their
     * midpoint. A polygon whose signed area is exactly zero, such as one with collinear vertices,
     * gives null.
     */
    public static measurepoint getCenterFromPolygon(Vector<measurepoint> vPoint) {
        if (vPoint == null || vPoint.size() <= 0) return null;
        measurepoint measurePoint = null;
        if (vPoint.size() == 1) {
            measurePoint = vPoint.elementAt(0);
        } else if (vPoint.size() == 2) {
            measurePoint = new measurepoint();
            measurePoint.setXYZ(
                    (vPoint.elementAt(0).getOriginX()+vPoint.elementAt(1).getOriginX())/2,
                    (vPoint.elementAt(0).getOriginY()+vPoint.elementAt(1).getOriginY())/2,
                    (vPoint.elementAt(0).getOriginZ()+vPoint.elementAt(1).getOriginZ())/2
            );
        } else {
            // Working relative to the first vertex keeps the products in the formula small, which
            // limits rounding when coordinates are large; the origin is added back at the end.
            double originX = vPoint.get(0).getOriginX();
            double originY = vPoint.get(0).getOriginY();
            double originZ = vPoint.get(0).getOriginZ();
            double area = 0.0;
            double centerX = 0.0;
            double centerY = 0.0;
            double centerZ = 0.0;
            double sumZ = 0.0;

            for (int i=0; i < vPoint.size(); i++) {
                measurepoint firstV = vPoint.elementAt(i);
                // The modulo wraps the last vertex's successor to vertex 0, closing the ring
                // without a repeated point.
                measurepoint nextV = vPoint.elementAt((i + 1) % vPoint.size());
                double firstX = firstV.getOriginX() - originX;
                double firstY = firstV.getOriginY() - originY;
                double firstZ = firstV.getOriginZ() - originZ;
                double nextX = nextV.getOriginX() - originX;
                double nextY = nextV.getOriginY() - originY;
                // Cross product of the two relative vertices: twice the signed area of the
                // triangle they form with the origin. Summed, it is twice the polygon's area,
                // positive for counterclockwise order and negative for clockwise. The division
                // below uses the same sign, so the centroid comes out the same either way.
                double cross = firstX * nextY - nextX * firstY;
                area += cross;
                centerX += (firstX + nextX) * cross;
                centerY += (firstY + nextY) * cross;
                sumZ += firstZ;
            }
            area /= 2.0;
            if (area == 0) return null;
            centerX = centerX * (1.0 / (6.0 * area));
            centerY = centerY * (1.0 / (6.0 * area));
            // Z is the plain mean of vertex heights, not area-weighted. Example: the square (0,0),
            // (2,0), (2,2), (0,2) sums cross products 0, 4, 4, 0 to an area of 4. centerX and
            // centerY both sum to 24, and 24 / (6 × 4) = 1 gives the center (1, 1).
            centerZ = sumZ / vPoint.size();
            centerX += originX;
            centerY += originY;
            centerZ += originZ;

            measurePoint = new measurepoint();
            measurePoint.setXYZ(centerX, centerY, centerZ);
        }
        return measurePoint;
    }

    /**
     * Point halfway along the polyline's plan length. One point returns that instance, and two
     * points return their midpoint. Otherwise the segment that holds the half-length is found, and
     * getPointOnLine steps into it.
     */
    public static measurepoint getCenterFromLine(Vector<measurepoint> vPoint) {
        if (vPoint == null || vPoint.size() <= 0) return null;
        measurepoint measurePoint = null;
        if (vPoint.size() == 1) {
            measurePoint = vPoint.elementAt(0);
        } else if (vPoint.size() == 2) {
            measurePoint = new measurepoint();
            measurePoint.setXYZ(
                    (vPoint.elementAt(0).getOriginX()+vPoint.elementAt(1).getOriginX())/2,
                    (vPoint.elementAt(0).getOriginY()+vPoint.elementAt(1).getOriginY())/2,
                    (vPoint.elementAt(0).getOriginZ()+vPoint.elementAt(1).getOriginZ())/2
            );
        } else {
            Vector<Double> vDistance = new Vector();
            double dist = 0;
            double dAllDist = 0;
            // Plan lengths of the n-1 segments, in order, and their total.
            for (int i=0; i < vPoint.size() - 1; i++) {
                if (i != vPoint.size()-1) {
                    dist = Util.getDistancePointToPointTM(vPoint.elementAt(i).getOriginX(), vPoint.elementAt(i).getOriginY(),
                            vPoint.elementAt(i+1).getOriginX(), vPoint.elementAt(i+1).getOriginY());
                    dAllDist += dist;
                    vDistance.add(dist);
                }
            }

            // 전체 길이의 절반이 위치한 선분과 그 시작점까지의 누적 길이
            double dDist = dAllDist / 2.0;
            double dTemp = 0.0;
            double dSum = 0.0;
            int nIdx = 0;
            // dTemp ends as the length before the chosen segment, and nIdx as that segment. With
            // lengths 3, 4, 5 (total 12, half 6), the sum is 3 after segment 0 and 7 ≥ 6 after
            // segment 1. So nIdx = 1, and the point lies 6 - 3 = 3 along segment 1.
            for (int i=0; i < vDistance.size(); i++) {
                if (dTemp < dDist) {
                    dSum += vDistance.get(i);
                    if (dSum >= dDist) {
                        nIdx = i;
                        break;
                    }
                    dTemp = dSum;
                }
            }

            // With a total length of zero the search never runs. nIdx stays 0 and the offset is 0,
            // so the result is the first point.
            dDist -= dTemp;
            measurePoint = getPointOnLine(
                    vPoint.elementAt(nIdx),
                    vPoint.elementAt(nIdx + 1),
                    dDist
            );
        }
        return measurePoint;
    }

    /**
     * 선분(vec1, vec2)위에 매개변수(dist)만큼 떨어진 좌표를 반환
     */
    public static measurepoint getPointOnLine(measurepoint vec1, measurepoint vec2, double dist) {

        // Null endpoints give null. dist is a plan distance from vec1 and is not clamped, so
        // values below zero or beyond the segment extrapolate along the same line.
        if (vec1 == null || vec2 == null) {
            return null;
        }
        // The length uses X and Y only, so the Z step below is the height change per unit of plan
        // distance, which gives linear Z. From (0,0,0) to (3,4,10), dist 2.5 gives (1.5, 2, 5).
        double length = Util.getDistancePointToPointTM(vec1.getOriginX(), vec1.getOriginY(), vec2.getOriginX(), vec2.getOriginY());

        // A segment with no plan length has no direction, so vec1 itself is returned and the
        // caller shares that instance.
        if (length <= 0) {
            return vec1;
        }
        measurepoint vector = new measurepoint();
        vector.setX((vec2.getOriginX() - vec1.getOriginX()) / length);
        vector.setY((vec2.getOriginY() - vec1.getOriginY()) / length);
        vector.setZ((vec2.getOriginZ() - vec1.getOriginZ()) / length);

        measurepoint returnVector = new measurepoint();
        returnVector.setX((vector.getOriginX()) * dist + vec1.getOriginX());
        returnVector.setY((vector.getOriginY()) * dist + vec1.getOriginY());
        returnVector.setZ((vector.getOriginZ()) * dist + vec1.getOriginZ());

        return returnVector;
    }

    public static measurepoint calcSelectObjAdd(measurepoint addPoint1, measurepoint addPoint2, measurepoint srcPoint1, measurepoint srcPoint2) {
        // Intersection of the added segment with the source segment, with both segment ranges
        // enforced and Z averaged between the two.
        return UtilCadTools.getIntersectPoint2D(addPoint1, addPoint2, srcPoint1, srcPoint2);
    }

    public static measurepoint getIntersectPoint2D(measurepoint vec1s, measurepoint vec1e, measurepoint vec2s, measurepoint vec2e) {
        // Default flags: false keeps the result within both segments, with a 0.00001 tolerance;
        // true averages the Z that each segment gives at the crossing.
        return getIntersectPoint2D(vec1s, vec1e, vec2s, vec2e, false, true);
    }

    /**
     * Intersection in plan of segment vec1s-vec1e with vec2s-vec2e, or null. isNotDefaultRange
     * true treats both as infinite lines. isEdge true averages the two segments' interpolated Z,
     * and false keeps the first segment's Z. Segments with no plan length are handled as points
     * first.
     */
    public static measurepoint getIntersectPoint2D(measurepoint vec1s, measurepoint vec1e, measurepoint vec2s, measurepoint vec2e, boolean isNotDefaultRange, boolean isEdge) {

        measurepoint intersect2D = null;
        if (vec1s == null || vec1e == null || vec2s == null || vec2e == null) return intersect2D;

        double srcLen1 = Math.sqrt(Math.pow(vec1e.getOriginX() - vec1s.getOriginX(), 2) + Math.pow(vec1e.getOriginY() - vec1s.getOriginY(), 2));
        double srcLen2 = Math.sqrt(Math.pow(vec2e.getOriginX() - vec2s.getOriginX(), 2) + Math.pow(vec2e.getOriginY() - vec2s.getOriginY(), 2));

        // Both are points: they meet only when within 0.00001 of each other in X and Y.
        if (srcLen1 <= 0 && srcLen2 <= 0) {
            if (Math.abs(vec2s.getOriginX() - vec1s.getOriginX()) < 0.00001 && Math.abs(vec2s.getOriginY() - vec1s.getOriginY()) < 0.00001) {
                double v1e_z = 0;
                double v2e_z = 0;
                double z = 0;
                if (isEdge) {

                    v1e_z = vec1s.getOriginZ();
                    v2e_z = vec2s.getOriginZ();
                    z = (v1e_z + v2e_z) / 2;
                } else {

                    z = vec1s.getOriginZ();
                }

                intersect2D = new measurepoint();
                intersect2D.setXYZ(vec1s.getOriginX(), vec1s.getOriginY(), z);
            }
            return intersect2D;
        }

        // When one side is a point, it counts as an intersection only if it lies on the other
        // segment. stVec-edVec is that segment, and len2 is its plan length, which is nonzero
        // here.
        if (srcLen1 <= 0 || srcLen2 <= 0) { // 한쪽 선분이 점인 경우
            double len2;
            measurepoint vPoint, stVec, edVec;
            vPoint = new measurepoint();
            if (srcLen1 <= 0) {
                vPoint.setX(vec1s.getOriginX());
                vPoint.setY(vec1s.getOriginY());
                vPoint.setZ(vec1s.getOriginZ());
                len2 = srcLen2;

                stVec = vec2s;
                edVec = vec2e;
            } else {
                vPoint.setX(vec2s.getOriginX());
                vPoint.setY(vec2s.getOriginY());
                vPoint.setZ(vec2s.getOriginZ());
                len2 = srcLen1;

                stVec = vec1s;
                edVec = vec1e;
            }

            // 점을 선분 위로 투영
            double dx = edVec.getOriginX() - stVec.getOriginX();
            double dy = edVec.getOriginY() - stVec.getOriginY();
            // Projection parameter: 0 at stVec and 1 at edVec. Outside that range the point lies
            // past the segment's ends, and null is returned whatever isNotDefaultRange is.
            double dParam = ((vPoint.getOriginX() - stVec.getOriginX()) * dx + (vPoint.getOriginY() - stVec.getOriginY()) * dy) / (dx * dx + dy * dy);
            if (dParam < 0 || dParam > 1) return intersect2D;

            double x = stVec.getOriginX() + dx * dParam;
            double y = stVec.getOriginY() + dy * dParam;

            //투영점과 점의 거리차가 좁을때만 인정
            double dDist = Math.abs(x - vPoint.getOriginX());
            double dDist2 = Math.abs(y - vPoint.getOriginY());
            if (dDist < 0.00001 && dDist2 < 0.00001) {
                double dLen = Math.sqrt(Math.pow(x - stVec.getOriginX(), 2) + Math.pow(y - stVec.getOriginY(), 2));
                // Z is read off the segment at the projected plan distance; with isEdge it is
                // averaged with the point's own Z.
                double z = (edVec.getOriginZ() - stVec.getOriginZ()) / len2 * dLen + stVec.getOriginZ();
                if (isEdge) {
                    z = (z + vPoint.getOriginZ()) / 2;
                }

                intersect2D = new measurepoint();
                intersect2D.setXYZ(x, y, z);
            }

            return intersect2D;
        }

        double ux = vec1e.getOriginX() - vec1s.getOriginX();
        double uy = vec1e.getOriginY() - vec1s.getOriginY();
        double vx = vec2e.getOriginX() - vec2s.getOriginX();
        double vy = vec2e.getOriginY() - vec2s.getOriginY();
        double wx = vec1s.getOriginX() - vec2s.getOriginX();
        double wy = vec1s.getOriginY() - vec2s.getOriginY();

        // D is the plan cross product of the two directions. Zero means parallel or collinear, and
        // no point is returned even when collinear segments overlap.
        double D = ux * vy - vx * uy;
        if (D == 0) return intersect2D;
        double numA = vx * wy - vy * wx;
        double numB = ux * wy - uy * wx;
        // Solving vec1s + a·u = vec2s + b·v by Cramer's rule: a is the position along segment 1
        // and b the position along segment 2, each 0 at the start and 1 at the end.
        double a = numA / D;
        double b = numB / D;

        if (isNotDefaultRange == false) {
            // The ranges are widened by 0.00001 so that a crossing exactly at an endpoint survives
            // rounding.
            if (a < -0.00001 || a > 1.00001 || b < -0.00001 || b > 1.00001) return intersect2D;
        }
        if (D == 0 && numA == 0 && numB == 0)
        {
            return intersect2D;
        }

        // Example: (0,0,0)-(10,0,10) and (5,-5,0)-(5,5,0) give D = 100, a = b = 0.5 and the point
        // (5,0). Z is 5 on the first segment and 0 on the second, so it is 2.5 with isEdge.
        double x = vec1s.getOriginX() + a * ux;
        double y = vec1s.getOriginY() + a * uy;

        intersect2D = new measurepoint();
        intersect2D.setXYZ(x, y, 0);

        // vec1s, vec2s로 부터의 거리
        double dDist1 = Math.sqrt(Math.pow(intersect2D.getOriginX() - vec1s.getOriginX(), 2) + Math.pow(intersect2D.getOriginY() - vec1s.getOriginY(), 2));
        double dDist2 = Math.sqrt(Math.pow(intersect2D.getOriginX() - vec2s.getOriginX(), 2) + Math.pow(intersect2D.getOriginY() - vec2s.getOriginY(), 2));

        // Each segment's Z at the crossing is its height change per plan unit times the plan
        // distance from its start.
        double v1e_z = (vec1e.getOriginZ() - vec1s.getOriginZ()) / srcLen1 * dDist1 + vec1s.getOriginZ();
        double v2e_z = (vec2e.getOriginZ() - vec2s.getOriginZ()) / srcLen2 * dDist2 + vec2s.getOriginZ();
        double z = 0;
        if (isEdge) {
            z = (v1e_z + v2e_z) / 2;
        } else {
            z = v1e_z;
        }
        intersect2D = new measurepoint();
        intersect2D.setXYZ(x, y, z);

        return intersect2D;
    }

    /**
     * Offsets a polyline, or with isEdge a closed polygon, by dDist. Each edge is shifted with
     * getOffsetLine, and neighboring shifted edges are joined at the intersection of their
     * infinite lines. Null or single-point input gives null. Zero-length edges and parallel
     * neighbors produce no joint, so the output can have fewer points than the input.
     */
    public static Vector<measurepoint> getOffsetObject(Vector<measurepoint> vPoint, double dDist, boolean isOuter, boolean isEdge) {

        if (vPoint == null || vPoint.size() == 1) return null;
        // A closed shape of two points would be one edge there and back, so isEdge is cleared for
        // it.
        if (vPoint == null || vPoint.size() == 2) isEdge = false;

        int cnt = vPoint.size();
        if (!isEdge) cnt--;
        Vector vInter = new Vector();
        if (vPoint != null && vPoint.size() > 0) {
            Vector vOffset;
            // One offset segment of two points per edge, with the closing edge last; vInter holds
            // them in edge order.
            for (int j = 0; j < cnt; j++) {
                if (j == cnt - 1 && isEdge) {
                    vOffset = getOffsetLine(vPoint.elementAt(j), vPoint.elementAt(0), dDist, isOuter);
                    if (vOffset != null) {
                        vInter.add(vOffset);
                    }
                } else {
                    vOffset = getOffsetLine(vPoint.elementAt(j), vPoint.elementAt(j + 1), dDist, isOuter);
                    if (vOffset != null) {
                        vInter.add(vOffset);
                    }
                }
            }
        }

        if (vInter == null || vInter.size() <= 0) return null;
        measurepoint vec = null;
        Vector vLast = new Vector();

        if (isEdge == false) {
            // An open result starts at the start of the first offset segment and ends, below, at
            // the end of the last; only the inner joints come from intersections.
            vec = (measurepoint) ((Vector) vInter.elementAt(0)).elementAt(0);
            if (vec != null) vLast.add(vec);
        }
        cnt = vInter.size();
        if (isEdge == false) cnt--;
        // Joint j joins offset segment j to j+1; on a closed shape the last joint joins the last
        // segment to the first. Passing true ignores segment ranges, so joints that lie outside
        // the shifted segments, as on the outer side of a corner, are still found. Passing false
        // takes Z from the first segment only.
        for (int j = 0; j < cnt; j++) {
            if (j == cnt - 1 && isEdge) {
                Vector vLine1 = (Vector) vInter.get(j);
                Vector vLine2 = (Vector) vInter.get(0);
                vec = getIntersectPoint2D((measurepoint) vLine1.elementAt(0), (measurepoint) vLine1.elementAt(1), (measurepoint) vLine2.elementAt(0), (measurepoint) vLine2.elementAt(1), true, false);
                if (vec != null) vLast.add(vec);
            } else {
                Vector vLine1 = (Vector) vInter.get(j);
                Vector vLine2 = (Vector) vInter.get(j + 1);
                vec = getIntersectPoint2D((measurepoint) vLine1.elementAt(0), (measurepoint) vLine1.elementAt(1), (measurepoint) vLine2.elementAt(0), (measurepoint) vLine2.elementAt(1), true, false);
                if (vec != null) vLast.add(vec);
            }
        }

        // Example: the open line (0,0), (10,0), (10,10) with dDist 1 and isOuter true gives the
        // edges (0,1)-(10,1) and (9,0)-(9,10). They meet at (9,1), so the result is (0,1), (9,1),
        // (9,10).
        if (isEdge == false) {
            vec = (measurepoint) ((Vector) vInter.elementAt(vInter.size() - 1)).elementAt(1);
            if (vec != null) vLast.add(vec);
        }

        if (vLast != null && vLast.size() > 0) {
            Vector vector = new Vector();
            // On a closed shape, joint j sits near input vertex j+1. Moving the last joint (at
            // vertex 0) to the front makes output index i line up with input vertex i when nothing
            // was skipped.
            if (isEdge) {
                vector.add(vLast.get(vLast.size() - 1));
                for (int i = 1; i < vLast.size(); i++) {
                    vector.add(vLast.get(i - 1));
                }
            } else {
                for (int i = 0; i < vLast.size(); i++) {
                    vector.add(vLast.get(i));
                }
            }
            return vector;
        }
        return null;
    }

    /**
     * 선의 오프셋 좌표를 구한다
     */
    public static Vector<measurepoint> getOffsetLine(measurepoint start, measurepoint end, double dDist, boolean isOuter) {
        // Zero plan length gives null, which getOffsetObject skips.
        double dLineLen = Math.sqrt(Math.pow(end.getOriginX() - start.getOriginX(), 2) + Math.pow(end.getOriginY() - start.getOriginY(), 2));
        if (dLineLen <= 0) return null;

        measurepoint vPoint = new measurepoint();
        vPoint.setX(end.getOriginX() - start.getOriginX());
        vPoint.setY(end.getOriginY() - start.getOriginY());
        vPoint.setZ(end.getOriginZ() - start.getOriginZ());

        // Unit normal in plan: the direction rotated 90° counterclockwise, so direction (10,0)
        // gives (0,1). With X to the right and Y up, this is the left side of travel.
        measurepoint vNormal = new measurepoint();
        vNormal.setX(vPoint.getOriginY() / dLineLen * -1);
        vNormal.setY(vPoint.getOriginX() / dLineLen);
        vNormal.setZ(0);

        // isOuter shifts toward the normal; otherwise the shift is away from it.
        int nSign = 1;
        if (isOuter) nSign = 1;
        else nSign = -1;

        measurepoint vMStart = new measurepoint();
        vMStart.setX(vNormal.getOriginX() * dDist * nSign + start.getOriginX());
        vMStart.setY(vNormal.getOriginY() * dDist * nSign + start.getOriginY());
        vMStart.setZ(vNormal.getOriginZ() * dDist * nSign + start.getOriginZ());

        // The end is the shifted start plus the full direction, so the offset segment keeps the
        // original length and Z change.
        measurepoint vMEnd = new measurepoint();
        vMEnd.setX(vMStart.getOriginX() + vPoint.getOriginX());
        vMEnd.setY(vMStart.getOriginY() + vPoint.getOriginY());
        vMEnd.setZ(vMStart.getOriginZ() + vPoint.getOriginZ());

        Vector<measurepoint> vTemp = new Vector<>();
        vTemp.add(vMStart);
        vTemp.add(vMEnd);

        return vTemp;
    }

    /**
     * Cross lines of half-width dLeft at every point. All of them are perpendicular in plan to the
     * chord from the first point to the last, not to each segment. Each entry lists right, middle
     * and left; for a path along +X through (5,0) with dLeft 2, that is (5,-2), (5,0), (5,2).
     * Fewer than two points gives null.
     */
    public static Vector<Vector<measurepoint>> getCrossLine(Vector<measurepoint> vPoint, double dLeft) {

        if (vPoint == null || vPoint.size() <= 1) return null;
        Vector vTemp = new Vector();
        // A zero width returns one single-point list per input point, holding the input instance
        // itself instead of three new points.
        if (dLeft == 0) {
            for (int i = 0; i < vPoint.size(); i++) {
                Vector vLLine = new Vector();
                vLLine.add(vPoint.elementAt(i));
                vTemp.add(vLLine);
            }
            return vTemp;
        }

        dLeft = Math.abs(dLeft);
        measurepoint vStart = vPoint.elementAt(0);
        measurepoint vEnd = vPoint.elementAt(vPoint.size() - 1);
        measurepoint vUnit = null;

        // First and last points with the same X and Y leave no chord direction and give null.
        vUnit = getUnitVector2D(vStart, vEnd);
        if (vUnit == null) return null;

        measurepoint vNormal = new measurepoint();
        vNormal.setX(vUnit.getOriginY() * -1);
        vNormal.setY(vUnit.getOriginX());
        vNormal.setZ(0);

        measurepoint vMLeft = new measurepoint();
        vMLeft.setX(vNormal.getOriginX() * dLeft);
        vMLeft.setY(vNormal.getOriginY() * dLeft);
        vMLeft.setZ(vNormal.getOriginZ() * dLeft);

        measurepoint vMRight = new measurepoint();
        vMRight.setX(vNormal.getOriginX() * -1 * dLeft);
        vMRight.setY(vNormal.getOriginY() * -1 * dLeft);
        vMRight.setZ(vNormal.getOriginZ() * -1 * dLeft);

        Vector<Vector<measurepoint>> vCrossTemp = new Vector();
        for (int i = 0; i < vPoint.size(); i++) {
            Vector vLLine = new Vector();
            measurepoint vLeft = new measurepoint();
            vLeft.setXYZ(vMLeft.getOriginX() + vPoint.elementAt(i).getOriginX(),
                    vMLeft.getOriginY() + vPoint.elementAt(i).getOriginY(),
                    vMLeft.getOriginZ() + vPoint.elementAt(i).getOriginZ());
            measurepoint vMiddle = new measurepoint();
            vMiddle.setXYZ(vPoint.elementAt(i).getOriginX(),
                    vPoint.elementAt(i).getOriginY(),
                    vPoint.elementAt(i).getOriginZ());
            measurepoint vRight = new measurepoint();
            vRight.setXYZ(vMRight.getOriginX() + vPoint.elementAt(i).getOriginX(),
                    vMRight.getOriginY() + vPoint.elementAt(i).getOriginY(),
                    vMRight.getOriginZ() + vPoint.elementAt(i).getOriginZ());

            vLLine.add(vRight);
            vLLine.add(vMiddle);
            vLLine.add(vLeft);
            vCrossTemp.add(vLLine);
        }
        return vCrossTemp;
    }

    /**
     * Builds three-point cross lines (right, middle, left) along the base line vStartPoint, at its
     * vertices and at vSelectObj points lying on it. dLeftStart is the left width and dLeftEnd the
     * right. Base vertices get lines only when isSelStart is true; otherwise only vertices that
     * match a vSelectObj point do. With isSelEnd true, every line is perpendicular to an adjacent
     * segment, giving two at a bend. With isSelEnd false, inner corners get one line perpendicular
     * to the averaged direction of both segments. vSelectObj points inside a segment always get a
     * perpendicular line.
     */
    public static Vector<Vector<measurepoint>> getCrossPolyLine2(Vector<measurepoint> vStartPoint, Vector<measurepoint> vSelectObj, double dLeftStart, double dLeftEnd, boolean bEdge, boolean isSelStart, boolean isSelEnd, boolean isReverse) {

        if (vStartPoint == null || vStartPoint.size() <= 1) return null;

        // Any runtime failure, such as an index past the end of a list, is printed and turned into
        // a null result.
        try
        {

            if (vSelectObj == null || vSelectObj.size() <= 0) return null;

            // Reversal copies the list, so the caller's list keeps its order.
            if (isReverse)
            {
                Vector vTLine = new Vector();
                for (int i = vStartPoint.size() - 1; i >= 0; i--) vTLine.add(vStartPoint.elementAt(i));
                vStartPoint = vTLine;
            }

            Vector<measurepoint> vCLine = null;
            Vector<measurepoint> vCObj = null;
            // A closed line gets its first point appended to both lists. The closing segment is
            // then walked like any other, and index nEndCnt repeats vertex 0.
            if (bEdge) {
                vCLine = new Vector();
                for (int i = 0; i < vStartPoint.size() + 1; i++)
                    vCLine.add(vStartPoint.elementAt(i % vStartPoint.size())); //nCnt 0,..,size+1

                vCObj = new Vector();
                for (int i = 0; i < vSelectObj.size() + 1; i++)
                    vCObj.add(vSelectObj.elementAt(i % vSelectObj.size())); //nObjCnt 0,..,size+1

            } else {
                vCLine = vStartPoint;
                vCObj = vSelectObj;
            }

            int nCnt = vCLine.size();
            int nObjCnt = vCObj.size();
            // nEndCnt is the last index of vCLine; segment i runs from index i to i+1 for every i
            // below it.
            int nEndCnt = vCLine.size() - 1;

            // Widths are magnitudes; which side each one applies to is fixed by the private
            // getCrossLine.
            dLeftStart = Math.abs(dLeftStart);
            dLeftEnd = Math.abs(dLeftEnd);

            measurepoint vUnitED = null;

            Vector<measurepoint> vTemp = new Vector();
            Vector<Vector<measurepoint>> vCross = new Vector<>();

            // nFlag for each candidate point: 0 adds nothing. 1 adds a line perpendicular to the
            // current segment. 2 adds a line perpendicular to the normalized sum of this segment's
            // direction and the previous or next segment's direction.
            int nFlag = 0;
            // 선택 객체의 점 검색 위치(선분 사이에서 이어짐)
            int nObjIdx = 0;
            for (int i = 0; i < nCnt - 1; i++)
            {
                int nIndex = i + 1;
                vUnitED = getUnitVector2D(vCLine.elementAt(i) , vCLine.elementAt(nIndex));
                // Segments with no plan length are skipped, and nObjIdx is not advanced for them.
                if(vUnitED == null) continue;

                // 선분 시작점
                if (i == 0)
                {
                    // Segment start. At i == 0, a closed line with isSelStart but not isSelEnd
                    // gets a bisector line at vertex 0, and otherwise isSelStart gives a
                    // perpendicular line. Later starts are drawn only when both flags are set, as
                    // the partner of the previous segment's end line.
                    if (bEdge && isSelStart && !isSelEnd)
                    {
                        nFlag = 2;
                    }
                    else if (!isSelStart)
                    {
                        nFlag = 0;
                    }
                    else
                    {
                        nFlag = 1;
                    }
                }
                else if (!isSelStart || !isSelEnd)
                {
                    nFlag = 0;
                }
                else
                {
                    nFlag = 1;
                }

                if (nFlag == 1)
                {
                    vTemp = getCrossLine(vCLine.elementAt(i), vUnitED, dLeftStart, dLeftEnd);
                    if (vTemp != null) vCross.add(vTemp);
                }
                else if (nFlag == 2)
                {
                    int nSIdx = i - 1;
                    // At vertex 0 the previous segment is the closing one, from index nEndCnt - 1
                    // to nEndCnt.
                    if (nSIdx < 0) nSIdx = nEndCnt - 1;

                    measurepoint vSUnit = getUnitVector2D(vCLine.elementAt(nSIdx), vCLine.elementAt(i)); //범위유의
                    if (vSUnit != null)
                    {
                        // The sum of the two unit directions, normalized, points along the
                        // corner's bisector. Opposite directions sum to zero, elementAdd yields
                        // null, and no line is added.
                        vSUnit = elementAdd(vSUnit, vUnitED);
                        vTemp = getCrossLine(vCLine.elementAt(i), vSUnit, dLeftStart, dLeftEnd);
                        if (vTemp != null) vCross.add(vTemp);
                    }
                }

                // 선분 위의 선택 객체 점
                int nNextObjIdx = nObjIdx;
                for (; nObjIdx < nObjCnt; nObjIdx++)
                {
                    // Object point on this segment's start, within 0.0000001 in X, Y and Z. With
                    // isSelStart true, the base-line pass already covers the vertex, so these
                    // flags add lines only when it is false.
                    if (checkSameCoord(vCLine.elementAt(i), vCObj.elementAt(nObjIdx)))
                    {
                        if (i == 0)
                        {
                            if (bEdge && !isSelStart && !isSelEnd)
                            {
                                nFlag = 2;
                            }
                            else if (isSelStart)
                            {
                                nFlag = 0;
                            }
                            else
                            {
                                nFlag = 1;
                            }
                        }
                        else if (!isSelStart && isSelEnd)
                        {
                            nFlag = 1;
                        }
                        else
                        {
                            nFlag = 0;
                        }

                        if (nFlag == 1)
                        {
                            vTemp = getCrossLine(vCObj.elementAt(nObjIdx), vUnitED, dLeftStart, dLeftEnd);
                            if (vTemp != null) vCross.add(vTemp);
                        }
                        else if (nFlag == 2)
                        {
                            int nSIdx = i - 1;
                            if (nSIdx < 0) nSIdx = nEndCnt - 1;

                            measurepoint vSUnit = getUnitVector2D(vCLine.elementAt(nSIdx), vCLine.elementAt(i));
                            if (vSUnit != null)
                            {
                                vSUnit = elementAdd(vSUnit, vUnitED);
                                vTemp = getCrossLine(vCObj.elementAt(nObjIdx), vSUnit, dLeftStart, dLeftEnd);
                                if (vTemp != null) vCross.add(vTemp);
                            }
                        }
                    }
                    else if (checkSameCoord(vCLine.elementAt(nIndex), vCObj.elementAt(nObjIdx)))
                    {
                        // false면 이 점을 다음 선분에서 다시 검사
                        boolean isPassed = true;
                        // Object point on this segment's end. On the last segment it is drawn
                        // perpendicular, except when isSelStart is set or when the line is closed
                        // without isSelEnd, because vertex 0 is then covered at i == 0.
                        if (nIndex == nEndCnt)
                        {
                            if (!isSelStart && (!bEdge || isSelEnd))
                            {
                                nFlag = 1;
                            }
                            else
                            {
                                nFlag = 0;
                            }
                        }
                        else if (!isSelStart)
                        {
                            if (isSelEnd)
                            {
                                nFlag = 1;
                                isPassed = false;
                            }
                            else
                            {
                                nFlag = 2;
                            }
                        }
                        else
                        {
                            nFlag = 0;
                        }

                        // If the next segment runs in the same direction, its start line would be
                        // identical, so this one is dropped. nEIdx wraps to 1 because on a closed
                        // line, past index nEndCnt (vertex 0 again), the next segment runs from
                        // vertex 0 to vertex 1.
                        if (isSelEnd && nFlag == 1)
                        {
                            int nEIdx = i + 2;
                            if (nEIdx > nEndCnt) nEIdx = 1;

                            measurepoint vSUnit = getUnitVector2D(vCLine.elementAt(i + 1), vCLine.elementAt(nEIdx));
                            if (vSUnit != null && checkSameDir2D(vUnitED, vSUnit)) nFlag = 0;
                        }

                        if (nFlag == 1)
                        {
                            vTemp = getCrossLine(vCObj.elementAt(nObjIdx), vUnitED, dLeftStart, dLeftEnd);
                            if (vTemp != null) vCross.add(vTemp);
                        }
                        else if (nFlag == 2)
                        {
                            int nEIdx = i + 2;
                            if(nEIdx > nEndCnt) nEIdx = 1;

                            measurepoint vSUnit = getUnitVector2D(vCLine.elementAt(i+1), vCLine.elementAt(nEIdx));
                            if(vSUnit != null)
                            {
                                vSUnit = elementAdd(vUnitED, vSUnit);
                                vTemp = getCrossLine(vCObj.elementAt(nObjIdx), vSUnit, dLeftStart, dLeftEnd);
                                if(vTemp != null) vCross.add(vTemp);
                            }
                        }

                        // continue skips recording nNextObjIdx, so the next segment resumes its
                        // scan at this point.
                        if (!isPassed) continue;
                    }
                    else
                    {
                        // A point not on the segment in plan ends the scan; a point on it gets a
                        // perpendicular line whatever the flags are.
                        if (!checkPointOnLine2D(vCLine.elementAt(i) , vCLine.elementAt(i+1) , vCObj.elementAt(nObjIdx)))
                        {
                            break;
                        }
                        vTemp = getCrossLine(vCObj.elementAt(nObjIdx), vUnitED, dLeftStart, dLeftEnd);
                        if(vTemp != null) vCross.add(vTemp);
                    }
                    nNextObjIdx = nObjIdx + 1;
                }

                // 선분 끝점
                nFlag = 0;
                // Segment end. On the last segment the end is drawn perpendicular when isSelStart
                // is set, except on a closed line without isSelEnd, where vertex 0 already has its
                // bisector. Inner vertices get a perpendicular line with isSelEnd and a bisector
                // line without it.
                if (i + 1 == nEndCnt)
                {
                    if (bEdge && isSelStart && !isSelEnd)
                    {
                        nFlag = 0;
                    }
                    else if (isSelStart)
                    {
                        nFlag = 1;
                    }
                    else
                    {
                        nFlag = 0;
                    }
                }
                else if (!isSelStart)
                {
                    nFlag = 0;
                }
                else if (isSelEnd)
                {
                    nFlag = 1;
                }
                else
                {
                    nFlag = 2;
                }

                // Same-direction check as above: with both flags set, the next segment's start
                // line repeats this one at a straight vertex.
                if (isSelEnd && nFlag == 1)
                {
                    int nEIdx = i + 2;
                    if (nEIdx > nEndCnt) nEIdx = 1;

                    measurepoint vSUnit = getUnitVector2D(vCLine.elementAt(i+1), vCLine.elementAt(nEIdx));
                    if(vSUnit != null && checkSameDir2D(vUnitED, vSUnit)) nFlag = 0;
                }

                if(nFlag == 1)
                {
                    vTemp = getCrossLine(vCLine.elementAt(i+1), vUnitED, dLeftStart, dLeftEnd);
                    if(vTemp != null) vCross.add(vTemp);
                }
                else if(nFlag == 2)
                {
                    int nEIdx = i + 2;
                    if(nEIdx > nEndCnt) nEIdx = 1;

                    measurepoint vSUnit = getUnitVector2D(vCLine.elementAt(i+1), vCLine.elementAt(nEIdx));
                    if(vSUnit != null)
                    {
                        vSUnit = elementAdd(vUnitED, vSUnit);
                        vTemp = getCrossLine(vCLine.elementAt(i + 1), vSUnit, dLeftStart, dLeftEnd);
                        if(vTemp != null) vCross.add(vTemp);
                    }
                }

                // The object scan resumes here for the next segment.
                nObjIdx = nNextObjIdx;
            }

            // No line at all gives null; otherwise the lines are copied into a fresh outer Vector.
            if (vCross == null || vCross.size() <= 0) return null;
            Vector<Vector<measurepoint>> vReturn = new Vector<>();
            for (int i = 0; i < vCross.size(); i++) vReturn.add(vCross.elementAt(i));
            return vReturn;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies vStartPoint into a new Vector holding the same point instances and passes everything
     * to getCrossPolyLine2, where dLeftOrig becomes dLeftEnd, the right-side width. Null or empty
     * input gives null here, and a single point gives null there.
     */
    public static Vector<Vector<measurepoint>> getCrossPolyLine(Vector<measurepoint> vStartPoint, Vector<measurepoint> vSelectObj, double dLeftStart, double dLeftOrig, boolean bEdge, boolean isSelStart, boolean isSelEnd, boolean isReverse) {

        if (vStartPoint == null || vStartPoint.size() <= 0) return null;
        Vector vTemp = new Vector();
        for (int i = 0; i < vStartPoint.size(); i++) vTemp.add(vStartPoint.elementAt(i));
        return getCrossPolyLine2(vTemp, vSelectObj, dLeftStart, dLeftOrig, bEdge, isSelStart, isSelEnd, isReverse);
    }

    /**
     * One cross line through vStart, perpendicular in plan to vUnit. The left point is dLeftStart
     * along the normal, the right point dLeftEnd against it, and all three are at vStart's Z.
     * Direction (1,0,0), vStart (5,0,3) and widths 2 and 1 give right (5,-1,3), middle (5,0,3) and
     * left (5,2,3). A null or all-zero direction gives null.
     */
    private static Vector<measurepoint> getCrossLine(measurepoint vStart, measurepoint vUnit, double dLeftStart, double dLeftEnd) {

        if (vUnit == null) return null;
        if(vUnit.getOriginX() == 0 && vUnit.getOriginY() == 0 && vUnit.getOriginZ() == 0)return null;

        measurepoint vNormal = new measurepoint();
        vNormal.setX(vUnit.getOriginY() * -1);
        vNormal.setY(vUnit.getOriginX());
        vNormal.setZ(0);

        measurepoint vMLeft = new measurepoint();
        vMLeft.setX(vNormal.getOriginX() * dLeftStart);
        vMLeft.setY(vNormal.getOriginY() * dLeftStart);
        vMLeft.setZ(0);

        measurepoint vMRight = new measurepoint();
        vMRight.setX(vNormal.getOriginX() * -1 * dLeftEnd);
        vMRight.setY(vNormal.getOriginY() * -1 * dLeftEnd);
        vMRight.setZ(0);

        Vector<measurepoint> vTemp = new Vector();
        measurepoint vLeft = new measurepoint();
        vLeft.setXYZ(vMLeft.getOriginX() + vStart.getOriginX(),
                vMLeft.getOriginY() + vStart.getOriginY(),
                vMLeft.getOriginZ() + vStart.getOriginZ());
        measurepoint vMiddle = new measurepoint();
        vMiddle.setXYZ(vStart.getOriginX(),
                vStart.getOriginY(),
                vStart.getOriginZ());
        measurepoint vRight = new measurepoint();
        vRight.setXYZ(vMRight.getOriginX() + vStart.getOriginX(),
                vMRight.getOriginY() + vStart.getOriginY(),
                vMRight.getOriginZ() + vStart.getOriginZ());

        vTemp.add(vRight);
        vTemp.add(vMiddle);
        vTemp.add(vLeft);
        return vTemp;
    }

    /**
     * 시작좌표와 끝좌표로 위치가 지정된 3D벡터의 좌표를 반환한다(단위벡터)
     */
    private static measurepoint getUnitVector(measurepoint vStart, measurepoint vEnd) {

        // Three-dimensional direction from vStart to vEnd, scaled to length 1; coincident points
        // give null.
        measurepoint vUnitLinePt = new measurepoint();
        vUnitLinePt.setX(vEnd.getOriginX() - vStart.getOriginX());
        vUnitLinePt.setY(vEnd.getOriginY() - vStart.getOriginY());
        vUnitLinePt.setZ(vEnd.getOriginZ() - vStart.getOriginZ());

        double dDistance = Math.sqrt(Math.pow(vUnitLinePt.getOriginX(), 2) + Math.pow(vUnitLinePt.getOriginY(), 2) + Math.pow(vUnitLinePt.getOriginZ(), 2));
        if (dDistance == 0) return null;

        vUnitLinePt.setX(vUnitLinePt.getOriginX() / dDistance);
        vUnitLinePt.setY(vUnitLinePt.getOriginY() / dDistance);
        vUnitLinePt.setZ(vUnitLinePt.getOriginZ() / dDistance);

        return vUnitLinePt;
    }

    /**
     * Plan-only direction: Z is dropped before normalizing, so points that differ only in Z give
     * null.
     */
    private static measurepoint getUnitVector2D(measurepoint vStart, measurepoint vEnd) {

        measurepoint vUnitLinePt = new measurepoint();
        vUnitLinePt.setX(vEnd.getOriginX() - vStart.getOriginX());
        vUnitLinePt.setY(vEnd.getOriginY() - vStart.getOriginY());
        vUnitLinePt.setZ(0);

        double dDistance = Math.sqrt(Math.pow(vUnitLinePt.getOriginX(), 2) + Math.pow(vUnitLinePt.getOriginY(), 2));
        if (dDistance == 0) return null;

        vUnitLinePt.setX(vUnitLinePt.getOriginX() / dDistance);
        vUnitLinePt.setY(vUnitLinePt.getOriginY() / dDistance);
        vUnitLinePt.setZ(0);

        return vUnitLinePt;
    }

    /**
     * Adds the two vectors and normalizes the sum in 3D by measuring it from the origin; a zero
     * sum gives null. The unit directions (1,0) and (0,1) give about (0.707, 0.707), their
     * bisector.
     */
    private static measurepoint elementAdd(measurepoint vec3D1, measurepoint vec3D2) {
        measurepoint vec3DTarget = new measurepoint();
        vec3DTarget.setX(0);
        vec3DTarget.setY(0);
        vec3DTarget.setZ(0);

        measurepoint vSum = new measurepoint();
        vSum.setX(vec3D1.getOriginX() + vec3D2.getOriginX());
        vSum.setY(vec3D1.getOriginY() + vec3D2.getOriginY());
        vSum.setZ(vec3D1.getOriginZ() + vec3D2.getOriginZ());

        vec3DTarget = getUnitVector(vec3DTarget, vSum);
        return vec3DTarget;
    }

    /**
     * The tolerance is 0.0000001 per axis, including Z, so an object point must match the
     * base-line vertex in height as well.
     */
    private static boolean checkSameCoord(measurepoint vec3D1, measurepoint vec3D2) {
        return checkSameVector(vec3D1, vec3D2, 0.0000001);
    }

    /**
     * True when no axis differs by more than dTol.
     */
    private static boolean checkSameVector(measurepoint vec3D1, measurepoint vec3D2, double dTol) {
        if (Math.abs(vec3D1.getOriginX() - vec3D2.getOriginX()) > dTol) return false;
        if (Math.abs(vec3D1.getOriginY() - vec3D2.getOriginY()) > dTol) return false;
        return !(Math.abs(vec3D1.getOriginZ() - vec3D2.getOriginZ()) > dTol);
    }

    /**
     * Compares two unit directions component by component. Vectors from getUnitVector2D have Z 0,
     * so only X and Y decide.
     */
    private static boolean checkSameDir2D(measurepoint vec3D1, measurepoint vec3D2) {
        return checkSameVector2D(vec3D1, vec3D2, 0.0000001);
    }

    private static boolean checkSameVector2D(measurepoint vec3D1, measurepoint vec3D2, double dTol) {
        if (Math.abs(vec3D1.getOriginX() - vec3D2.getOriginX()) > dTol) return false;
        if (Math.abs(vec3D1.getOriginY() - vec3D2.getOriginY()) > dTol) return false;
        return !(Math.abs(vec3D1.getOriginZ() - vec3D2.getOriginZ()) > dTol);
    }

    /**
     * 특정좌표가 선분 위에 위치하는가(2D)
     */
    private static boolean checkPointOnLine2D(measurepoint vStart, measurepoint vEnd, measurepoint vCheckPoint) {
        // Projects the point onto the segment in plan. It is accepted when the projection
        // parameter is between 0 and 1 and the squared plan distance is below 0.000001, which is a
        // distance under 0.001. Z is ignored except for a zero-length segment.
        double fCheckX = vCheckPoint.getOriginX();
        double fCheckY = vCheckPoint.getOriginY();
        double x1 = vStart.getOriginX();
        double y1 = vStart.getOriginY();
        double x2 = vEnd.getOriginX();
        double y2 = vEnd.getOriginY();

        double dx = x2 - x1;
        double dy = y2 - y1;

        if (dx == 0 && dy == 0) {
            // 시작점과 끝점이 같고, 확인할 점이 시작점과 끝점과 같은 경우 리턴
            return vStart.getOriginX() == vCheckPoint.getOriginX() &&
                    vStart.getOriginY() == vCheckPoint.getOriginY() &&
                    vStart.getOriginZ() == vCheckPoint.getOriginZ();
        }

        // t is 0 at vStart and 1 at vEnd; the denominator is nonzero after the check above.
        double t = ((fCheckX - x1) * dx + (fCheckY - y1) * dy) / (dx * dx + dy * dy);

        if (t < 0 || t > 1) {
            // 연장선상에 벗어난 경우 리턴
            return false;
        }

        double nearestX = x1 + t * dx;
        double nearestY = y1 + t * dy;

        double distanceSquared = (fCheckX - nearestX) * (fCheckX - nearestX) + (fCheckY - nearestY) * (fCheckY - nearestY);

        // Compared with the squared distance: a point 0.0005 off the line gives 0.00000025 and
        // passes.
        final double COMP_VALUE = 0.000001;

        if (distanceSquared < COMP_VALUE) {
            return true;
        } else {
            return false;
        }
    }

}
