// Stand-in for the Baidu map SDK's overlay base, which no registry here serves.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
