/*
 * Callback with an empty body; all of its behavior comes from the Callback interface.
 */
package com.telravex.pore.home

import com.brirotro.sdk.Callback

class DestroyViewCallback : Callback {

}
