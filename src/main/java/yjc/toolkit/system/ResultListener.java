/*
 * Single-method callback that receives a NetTask2 through onResult.
 */
package yjc.toolkit.system;

import app.toolkit.util.NetTask2;

public interface ResultListener {

    void onResult(NetTask2 task);

}
