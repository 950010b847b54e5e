/*
 * Holds an SDK version and uuid, fixed by the constructor (version first) and read only through
 * getters.
 */
package com.ellelor.communication.utils;

public class SDKInfo {

	private String uuid, version;

	public SDKInfo(String version, String uuid) {
		super();
		this.version = version;
		this.uuid = uuid;
	}

	/*实例此类用来获取 SDK 版本号和产品 uuid*/
	public String getUuid() {
		return uuid;
	}

	public String getVersion() {
		return version;
	}
}
