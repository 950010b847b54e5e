/*
 * Default methods that let any implementing object write log lines through VitalLog, each prefixed
 * with its runtime class's simple name and its identity hash code, so lines from different
 * instances of the same class can be told apart. Every method builds the same prefix,
 * "SimpleName(hash), ", followed by the message. For example, for a class Foo whose identity hash
 * is 12345, logD("start") sends "Foo(12345), start". The overloads differ in whether a tag is
 * passed, whether a boolean objectId gate is checked, and whether a sync flag is accepted.
 */
package com.brirotro.sdk.common.utils.log;

public interface IdentityLogger {

  /**
   * objectId works as an on/off switch: when it is false the call writes nothing at all, so a log
   * statement can stay in place and be silenced with one flag.
   */
  default void logV(String msg, boolean objectId) {
    if (objectId)
      VitalLog.v(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logI(String msg, boolean objectId) {
    if (objectId)
      VitalLog.i(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logD(String msg, boolean objectId) {
    if (objectId)
      VitalLog.d(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logW(String msg, boolean objectId) {
    if (objectId)
      VitalLog.w(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);

  }

  default void logE(String msg, boolean objectId) {
    if (objectId)
      VitalLog.e(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logV(String msg, boolean objectId, boolean sync) {
    if (objectId)
      VitalLog.v(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logI(String msg, boolean objectId, boolean sync) {
    if (objectId)
      VitalLog.i(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logD(String msg, boolean objectId, boolean sync) {
    if (objectId)
      VitalLog.d(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logW(String msg, boolean objectId, boolean sync) {
    if (objectId)
      VitalLog.w(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);

  }

  default void logE(String msg, boolean objectId, boolean sync) {
    if (objectId)
      VitalLog.e(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  /**
   * In the tagged gated forms, TAG goes to VitalLog unchanged, and the identity prefix is added
   * only to the message text, never to the tag.
   */
  default void logV(String TAG, String msg, boolean objectId) {
    if (objectId)
      VitalLog.v(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logI(String TAG, String msg, boolean objectId) {
    if (objectId)
      VitalLog.i(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logD(String TAG, String msg, boolean objectId) {
    if (objectId)
      VitalLog.d(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logW(String TAG, String msg, boolean objectId) {
    if (objectId)
      VitalLog.w(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);

  }

  default void logE(String TAG, String msg, boolean objectId) {
    if (objectId)
      VitalLog.e(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  /**
   * These tagged gated forms also forward sync to VitalLog along with the prefixed message; the
   * prefix is built the same way whether or not sync is set.
   */
  default void logV(String TAG, String msg, boolean objectId, boolean sync) {
    if (objectId)
      VitalLog.v(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg, sync);
  }

  default void logI(String TAG, String msg, boolean objectId, boolean sync) {
    if (objectId)
      VitalLog.i(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg, sync);
  }

  default void logD(String TAG, String msg, boolean objectId, boolean sync) {
    if (objectId)
      VitalLog.d(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg, sync);
  }

  default void logW(String TAG, String msg, boolean objectId, boolean sync) {
    if (objectId)
      VitalLog.w(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg, sync);

  }

  default void logE(String TAG, String msg, boolean objectId, boolean sync) {
    if (objectId)
      VitalLog.e(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg, sync);
  }


  /**
   * The ungated tagged forms always log. getClass() is evaluated on the implementing object, so a
   * subclass reports its own simple name rather than the name of the type that made the call.
   */
  default void logV(String TAG, String msg) {
    VitalLog.v(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logI(String TAG, String msg) {
    VitalLog.i(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logD(String TAG, String msg) {
    VitalLog.d(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logW(String TAG, String msg) {
    VitalLog.w(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);

  }

  default void logE(String TAG, String msg) {
    VitalLog.e(TAG, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  /**
   * The ungated untagged forms log unconditionally. The identity hash stays stable for the
   * object's lifetime, so repeated lines from one instance share the same number, though two
   * distinct instances can occasionally share a hash.
   */
  default void logV(String msg) {
    VitalLog.v(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logI(String msg) {
    VitalLog.i(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logD(String msg) {
    VitalLog.d(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }

  default void logW(String msg) {
    VitalLog.w(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);

  }

  /**
   * Like every method here, this uses string concatenation, so a null msg appears as the text null
   * rather than throwing.
   */
  default void logE(String msg) {
    VitalLog.e(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + msg);
  }
}
