/*
 * Holds a catalogue of fourteen drone models, each with a key and a display name; most also have a
 * field of view and an image width and height in pixels. getInstance() creates a shared instance
 * on first use and returns it after that. Models are found by list index or by key string. The
 * constructor fills the list once, and nothing in this class changes it afterwards.
 */
package com.quadaro.smfs.entity.pdc;

import com.quadaro.fislib.format.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PdcDroneModelList {
    /**
     * Shared instance, null until the first getInstance() call creates it.
     */
    private static PdcDroneModelList instance = null;

    private List<PdcDroneModelInfo> modelList = new ArrayList<>();

    public static PdcDroneModelList getInstance() {
        if(instance == null) {
            instance = new PdcDroneModelList();
        }
        return instance;
    }

    /**
     * Public, so callers may also build separate lists, and each new instance repeats the full
     * set-up. The Matrice and Inspire 2 entries set only key and name, so their field of view and
     * image size keep PdcDroneModelInfo's defaults.
     */
    public PdcDroneModelList() {
        // Phantom 4 PRO V2.0.
        PdcDroneModelInfo modelPP4V2 = new PdcDroneModelInfo();
        // Each key in the list is unique, so get(String) matches exactly one entry for each of
        // them.
        modelPP4V2.setKey("PHANTOM4_PRO_V2");
        modelPP4V2.setModel("Phantom 4 Pro V2.0");
        modelPP4V2.setFov(24.0);
        modelPP4V2.setImageWidth(5472);
        modelPP4V2.setImageHeight(3078);
        modelList.add(modelPP4V2);

        // Phantom 4 PRO.
        PdcDroneModelInfo modelPP4 = new PdcDroneModelInfo();
        modelPP4.setKey("PHANTOM4_PRO");
        modelPP4.setModel("Phantom 4 Pro");
        modelPP4.setFov(24.0);
        // Same field of view and image size as the V2.0 entry; only the key and name differ.
        modelPP4.setImageWidth(5472);
        modelPP4.setImageHeight(3078);
        modelList.add(modelPP4);

        // Phantom 4.
        PdcDroneModelInfo modelP4 = new PdcDroneModelInfo();
        modelP4.setKey("PHANTOM4");
        modelP4.setModel("Phantom 4");
        modelP4.setFov(20.0);
        modelP4.setImageWidth(4000);
        modelP4.setImageHeight(3000);
        modelList.add(modelP4);

        // Mavic 2 PRO.
        PdcDroneModelInfo modelM2P = new PdcDroneModelInfo();
        modelM2P.setKey("MAVIC2_PRO");
        modelM2P.setModel("Mavic 2 Pro");
        modelM2P.setFov(28.0);
        modelM2P.setImageWidth(5472);
        modelM2P.setImageHeight(3648);
        modelList.add(modelM2P);

        // Mavic PRO.
        PdcDroneModelInfo modelMP = new PdcDroneModelInfo();
        modelMP.setKey("MAVIC_PRO");
        modelMP.setModel("Mavic Pro");
        modelMP.setFov(26.0);
        modelMP.setImageWidth(4000);
        modelMP.setImageHeight(3000);
        modelList.add(modelMP);

        // Mavic Air.
        PdcDroneModelInfo modelMA = new PdcDroneModelInfo();
        modelMA.setKey("MAVIC_AIR");
        modelMA.setModel("Mavic Air");
        modelMA.setFov(24.0);
        modelMA.setImageWidth(4056);
        modelMA.setImageHeight(3040);
        modelList.add(modelMA);

        // Matrice 200.
        PdcDroneModelInfo modelM200 = new PdcDroneModelInfo();
        modelM200.setKey("MATRICE_200");
        modelM200.setModel("Matrice 200");
        modelList.add(modelM200);

        // Matrice 210.
        PdcDroneModelInfo modelM210 = new PdcDroneModelInfo();
        modelM210.setKey("MATRICE_210");
        modelM210.setModel("Matrice 210");
        modelList.add(modelM210);

        // Matrice 210 RTK.
        PdcDroneModelInfo modelM210RTK = new PdcDroneModelInfo();
        modelM210RTK.setKey("MATRICE_210_RTK");
        modelM210RTK.setModel("Matrice 210 RTK");
        modelList.add(modelM210RTK);

        // Phantom 3 Professional.
        PdcDroneModelInfo modelP3P = new PdcDroneModelInfo();
        modelP3P.setKey("PHANTOM3_PROFESSIONAL");
        modelP3P.setModel("Phantom 3 Professional");
        modelP3P.setFov(20.0);
        modelP3P.setImageWidth(4000);
        modelP3P.setImageHeight(3000);
        modelList.add(modelP3P);

        // Phantom 3 Advanced.
        PdcDroneModelInfo modelP3A = new PdcDroneModelInfo();
        modelP3A.setKey("PHANTOM3_ADVANCED");
        modelP3A.setModel("Phantom 3 Advanced");
        modelP3A.setFov(20.0);
        modelP3A.setImageWidth(4000);
        modelP3A.setImageHeight(3000);
        modelList.add(modelP3A);

        // Phantom 3 Standard.
        PdcDroneModelInfo modelP3S = new PdcDroneModelInfo();
        modelP3S.setKey("PHANTOM3_STANDARD");
        modelP3S.setModel("Phantom 3 Standard");
        modelP3S.setFov(20.0);
        modelP3S.setImageWidth(4000);
        modelP3S.setImageHeight(3000);
        modelList.add(modelP3S);

        // Inspire 2.
        PdcDroneModelInfo modelI2 = new PdcDroneModelInfo();
        modelI2.setKey("INSPIRE2");
        modelI2.setModel("Inspire 2");
        modelList.add(modelI2);

        // Inspire 1.
        PdcDroneModelInfo modelI1 = new PdcDroneModelInfo();
        modelI1.setKey("INSPIRE1");
        modelI1.setModel("Inspire 1");
        modelI1.setFov(20.0);
        modelI1.setImageWidth(4000);
        modelI1.setImageHeight(3000);
        modelList.add(modelI1);

    }

    /**
     * Direct index lookup that returns null for an empty list or an index outside 0..size-1;
     * get(0) is the Phantom 4 Pro V2.0 entry and get(14) is null.
     */
    public PdcDroneModelInfo get(int idx) {
        PdcDroneModelInfo info = null;
        if(modelList.isEmpty()) {
            return null;
        } else if(idx < 0 || idx >= modelList.size()) {
            return null;
        } else {
            info = modelList.get(idx);
            return info;
        }
    }

    /**
     * Scans in order and returns the first model whose key equals the argument exactly, case
     * included. A key that StringUtils.isEmpty rejects, or an unknown key, gives null. For
     * example, get("MAVIC_AIR") yields a 4056 by 3040 image at fov 24.0, while get("mavic_air")
     * yields null.
     */
    public PdcDroneModelInfo get(String key) {
        PdcDroneModelInfo info = null;
        if(modelList.isEmpty()) {
            return null;
        } else if(StringUtils.isEmpty(key)) {
            return null;
        } else {
            for(int i = 0; i < modelList.size(); i++) {
                if(key.equals(modelList.get(i).getKey())) {
                    info = modelList.get(i);
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Fourteen after construction, since nothing here adds or removes models.
     */
    public int size() {
        return modelList.size();
    }

}
