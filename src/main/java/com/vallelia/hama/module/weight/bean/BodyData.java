/*
 * Holds one body-composition entry for the timeline: a time string plus six lists of string-keyed
 * maps, one per measure named in the field comments. The constructor marks every instance as
 * timeline type 3. The getters and setters hand the lists in and out by reference, with no
 * copying. toString reports each list's size rather than its contents.
 */
package com.vallelia.hama.module.weight.bean;

import com.vallelia.hama.common.bean.TimeLineBean;

import java.util.ArrayList;
import java.util.Map;

public class BodyData extends TimeLineBean {

    /**
     * Free-form time text, readable and writable directly as well as through the accessors.
     */
    public String time;
    private ArrayList<Map<String, String>> bmiList;          //Body Mass Index    身体质量指数
    private ArrayList<Map<String, String>> bodyFatList;       //Body Fat       体脂肪
    private ArrayList<Map<String, String>> visceralFatList;   //Visceral Fat   内脏脂肪
    private ArrayList<Map<String, String>> bodyWaterList;     //Body Water     身体水分
    private ArrayList<Map<String, String>> bodyProteinList;   //Body Protein   身体蛋白质
    private ArrayList<Map<String, String>> bodyBoneList;      //Body Bone      身体骨骼质量


    public BodyData() {
        // Sets the type field inherited from TimeLineBean to 3 for every instance.
        type = 3;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<Map<String, String>> getbmiList() {
        return bmiList;
    }

    public void setbmiList(ArrayList<Map<String, String>> bmiList) {
        this.bmiList = bmiList;
    }
    public ArrayList<Map<String, String>> getbodyFatList() {

        return bodyFatList;
    }

    public void setbodyFatList(ArrayList<Map<String, String>> bodyFatList) {
        this.bodyFatList = bodyFatList;
    }

    public ArrayList<Map<String, String>> getvisceralFatList() {

        return visceralFatList;
    }

    public void setvisceralFatList(ArrayList<Map<String, String>> visceralFatList) {

        this.visceralFatList = visceralFatList;
    }

    public ArrayList<Map<String, String>> getbodyWaterList() {

        return bodyWaterList;
    }

    public void setbodyWaterList(ArrayList<Map<String, String>> bodyWaterList) {
        this.bodyWaterList = bodyWaterList;
    }

    public ArrayList<Map<String, String>> getbodyProteinList() {

        return bodyProteinList;
    }

    public void setbodyProteinList(ArrayList<Map<String, String>> bodyProteinList) {
        this.bodyProteinList = bodyProteinList;
    }

    public ArrayList<Map<String, String>> getbodyBoneList() {

        return bodyBoneList;
    }

    public void setbodyBoneList(ArrayList<Map<String, String>> bodyBoneList) {
        this.bodyBoneList = bodyBoneList;
    }

    @Override
    public String toString() {
        // Calls size() on every list, so all six lists must be set before this is used; a null
        // time prints as "null".
        return "WeightDada{" +
                "time='" + time + '\'' +
                ", bmiList=" + bmiList.size() + "'" +
                ", bodyFatList='" + bodyFatList.size() + '\'' +
                ", visceralFatList=" + visceralFatList.size() + "'" +
                ", bodyWaterList=" + bodyWaterList.size() + "'" +
                ", bodyProteinList='" + bodyProteinList.size() + '\'' +
                ", bodyBoneList='" + bodyBoneList.size() + '\'' +
                '}';
    }
}
