// Stand-in for the Baidu map SDK's "my location" data, which no registry here serves.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
