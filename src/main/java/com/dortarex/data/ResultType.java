/*
 * Success and Failure outcomes carrying codes 1 and 2. valueOf(int) maps a code back to its
 * constant and returns null for any other code, e.g. 0.
 */
package com.dortarex.data;

public enum ResultType {
    Success(1),
    Failure(2);
    private int value = 0;
    ResultType(int value){
        this.value = value;
    }
    public static ResultType valueOf(int value){
        ResultType type = null;
        switch (value){
            case 1:
                type=ResultType.Success;
                break;
            case 2:
                type=ResultType.Failure;
                break;
        }
        return type;
    }
    public int value(){
        return this.value;
    }
}
