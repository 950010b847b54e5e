/*
 * Receives the Profile that InterceptorChain.dispatchProfile hands to matching stages.
 */
package com.brirotro.sdk.interceptor2;

import com.brirotro.sdk.model.Profile;

public interface ProfileListener {
    void onProfile(Profile person);
}
