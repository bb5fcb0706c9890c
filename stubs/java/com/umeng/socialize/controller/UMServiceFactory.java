package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the umeng social SDK's factory (a sign-in service that can't be had here): one
 * service per descriptor.
 */
public class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		if (!services.containsKey(descriptor))
			services.put(descriptor, new UMSocialService());
		return services.get(descriptor);
	}
}
