/*
 * Serializable user record holding profile, account and database strings plus a numeric userId,
 * with every field public.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;

/**
 * @Description: 用户数据对象
 */
public class ACUserBean implements Serializable
{
	public String dbUrl;

	public String dbName;

	public String headerUrl;

	public String birthday;

	public String gender;

	public String height;

	public String weight;

	public String accout;// 账号

	public String pwd;

	public String userName;

	public long userId;

	@Override
	public String toString()
	{
		// Each field is written, pwd included; null fields print as null, and userName appears
		// under the key username.
		return "ACUserBean{" + "dbUrl='" + dbUrl + '\'' + ", dbName='" + dbName + '\'' + ", headerUrl='" + headerUrl
				+ '\'' + ", birthday='" + birthday + '\'' + ", gender='" + gender + '\'' + ", height='" + height + '\''
				+ ", weight='" + weight + '\'' + ", accout='" + accout + '\'' + ", pwd='" + pwd + '\'' + ", username='"
				+ userName + '\'' + ", userId=" + userId + '}';
	}

}
