/*
 * Public-field container for one dial record with nested Zip, DialPlateType and Attr types; the
 * nested types implement Serializable, but DialData itself does not.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;
import java.util.List;

public class DialData {

    public int id;
    public String name;
    public String image;
    public int downloadNum;
    public Zip zip;
    public List<DialPlateType> dialPlateTypes;
    public List<Attr> attrs;

    public static class Zip implements Serializable {
        public String url;
        public String originalFileName;

    }

    public static class DialPlateType implements Serializable {
        public int typeId;
        public String typeName;

        @Override
        public String toString() {
            return "DialPlateType{" +
                    "typeId=" + typeId +
                    ", typeName='" + typeName + '\'' +
                    '}';
        }
    }

    public static class Attr implements Serializable {
        public String attrName;

        @Override
        public String toString() {
            return "Attr{" +
                    "attrName='" + attrName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints only id and the two lists, leaving out name, image, downloadNum and zip. A null
        // list appears as null, while a filled one shows each element's own toString.
        return "DialData{" +
                "id=" + id +
                ", dialPlateTypes=" + dialPlateTypes +
                ", attrs=" + attrs +
                '}';
    }
}
