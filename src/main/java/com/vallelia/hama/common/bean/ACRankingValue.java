/*
 * Holds one ranking entry: user id, score, place, timestamp and profile, plus username, headerUrl,
 * step and distance totals and ranks, and lists of per-user step and distance entries. Every field
 * is public; the getters cover only the constructor's five values.
 */
package com.vallelia.hama.common.bean;

import java.util.List;

/**
 * @Description: 排行数据对象
 */
public class ACRankingValue
{
	public long userId;
	public double score;
	public long place;
	public long timestamp;
	public ACObject profile;
	public String username;
	public String headerUrl;
	public int stepRank;
	public int distanceRank;
	public List<StepRank> userStepRankInfo;
	public List<DistaceRank> userDistanceRankInfo;
	public int steps;
	public int distance;

	public ACRankingValue()
	{

	}

	/**
	 * Only these five fields are set; the rest keep Java defaults, null or 0, until assigned
	 * directly.
	 */
	public ACRankingValue(long userId, double score, long place, long timestamp, ACObject profile)
	{
		this.timestamp = timestamp;
		this.userId = userId;
		this.score = score;
		this.place = place;
		this.profile = profile;
	}

	public void setProfile(ACObject profile)
	{
		this.profile = profile;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public long getUserId()
	{
		return userId;
	}

	public double getScore()
	{
		return score;
	}

	public long getPlace()
	{
		return place;
	}

	public ACObject getProfile()
	{
		return profile;
	}

	/**
	 * RankInfo pairs username and headerUrl with a single int value.
	 */
	public static class RankInfo {
		public String username;
		public String headerUrl;
		public int value;
	}

	public static class StepRank {
		public String username;
		public String headerUrl;
		public int steps;
	}

	/**
	 * Same shape as StepRank, with distance in place of steps.
	 */
	public static class DistaceRank {
		public String username;
		public String headerUrl;
		public int distance;
	}
}
