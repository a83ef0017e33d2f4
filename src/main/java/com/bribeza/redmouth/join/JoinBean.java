/*
 * Holds a city and county pair as names and ids, exposed through getters; every field starts null.
 */
package com.bribeza.redmouth.join;

public class JoinBean {
	public String city;
	public String cityid;
	public String county;
	public String countyid;

	public String getCity() {
		return city;
	}

	public String getCityid() {
		return cityid;
	}

	public String getCounty() {
		return county;
	}

	public String getCountyid() {
		return countyid;
	}
}
