/*
 * Empty Callback that SamplingCheckCallback passes to startSampling; it adds no handling of its
 * own.
 */
package com.telravex.pore.home

import com.brirotro.sdk.Callback

class SamplingStartCallback : Callback
