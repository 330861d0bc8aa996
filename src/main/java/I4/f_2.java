package I4;

import z4.i;

/**
 * A function taking five arguments.
 */
public interface f_2 extends t4.c_2 {
    /**
     * Only the last two parameters are typed; the first three accept anything.
     */
    Object m(Object arg1, Object arg2, Object arg3, n4.a_2 arg4, i arg5);
}
