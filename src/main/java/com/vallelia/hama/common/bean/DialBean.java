/*
 * Serializable description of one dial entry: a resource image id, a name, two URL strings,
 * selection and download flags, a counter, type values and a description. The fields are public
 * and are also wrapped by getters and setters that read and write the same fields, so both routes
 * see one state.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;

/**
 * 表盘类
 */
public class DialBean implements Serializable {
	public int id;
	public int resImg;       //表盘图片
	public String name;      //表盘名字
	public String zipUrl;    //下载路径
	public String imgUrl;    //表盘缩略大图
	public boolean isSelected;
	public boolean isDownLoad;//表盘是否正在下载
	/**
	 * Starts at 2035 for beans built with the no-argument or two-argument constructor; only the
	 * full constructor or setDownNumber replaces it.
	 */
	public int downNumber = 2035;//下载数量
	public int type;
	public String dialType;   //皮肤类型
	/**
	 * Fixed default text kept by the shorter constructors; the full constructor overwrites it,
	 * even with null.
	 */
	public String dialDes="这是表盘的描述";

	public boolean isPic; //是否图片表盘
	public boolean isColor;//是否彩色背景表盘

	public DialBean() {
		super();
	}

	/**
	 * Sets every field except id, which stays 0 until setId is called.
	 */
	public DialBean(int resImg, String name, String zipUrl, String imgUrl, boolean isSelected,
	                boolean isDownLoad, int downNumber, int type, String dialType,
	                String dialDes, boolean isPic, boolean isColor) {
		this.resImg = resImg;
		this.name = name;
		this.zipUrl = zipUrl;
		this.imgUrl = imgUrl;
		this.isSelected = isSelected;
		this.isDownLoad = isDownLoad;
		this.downNumber = downNumber;
		this.type = type;
		this.dialType = dialType;
		this.dialDes = dialDes;
		this.isPic = isPic;
		this.isColor = isColor;
	}

	/**
	 * Fills only name and resImg; the other fields keep their declared defaults, so downNumber is
	 * 2035 and both URL strings are null.
	 */
	public DialBean(String name, int resImg) {
		this.name = name;
		this.resImg = resImg;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getResImg() {
		return resImg;
	}

	public void setResImg(int resImg) {
		this.resImg = resImg;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The boolean accessors follow the isX and setX pattern, so the field isSelected is read by
	 * isSelected() and written by setSelected.
	 */
	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isDownLoad() {
		return isDownLoad;
	}

	public void setDownLoad(boolean downLoad) {
		isDownLoad = downLoad;
	}

	public int getDownNumber() {
		return downNumber;
	}

	public void setDownNumber(int downNumber) {
		this.downNumber = downNumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDialType() {
		return dialType;
	}

	public void setDialType(String dialType) {
		this.dialType = dialType;
	}

	public String getDialDes() {
		return dialDes;
	}

	public void setDialDes(String dialDes) {
		this.dialDes = dialDes;
	}

	public boolean isPic() {
		return isPic;
	}

	public void setPic(boolean pic) {
		isPic = pic;
	}

	public boolean isColor() {
		return isColor;
	}

	public void setColor(boolean color) {
		isColor = color;
	}
}
