/*
 * Observer that receives a single GPUserResult when an operation finishes.
 */
package com.ralrotix.core.callback;

import com.ralrotix.core.result.GPUserResult;

public interface IGPUserObsv {

    void onFinish(GPUserResult thirdUserResult);

}
