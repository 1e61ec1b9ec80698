/*
 * Stand-in for the smapps ad SDK, which is not rebuilt here: the callback the SDK makes when a
 * full-screen ad ends.
 */
package smapps;

public interface AdListener {

	void onAdCallBack(int code);
}
