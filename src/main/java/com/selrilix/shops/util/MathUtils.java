/*
 * Divides and multiplies doubles through BigDecimal values built from each double's exact binary
 * value, then converts the result back to double.
 */
package com.selrilix.shops.util;

import java.math.BigDecimal;

public class MathUtils
{
    public static double divide2(final double v1, final double v2, final int scale) {
        final BigDecimal bigDecimal1 = new BigDecimal(Double.valueOf(v1));
        final BigDecimal bigDecimal2 = new BigDecimal(Double.valueOf(v2));
        // Rounding mode 6 is HALF_EVEN, and scale is the number of digits kept after the point, so
        // divide2(1, 3, 2) gives 0.33. A zero divisor throws ArithmeticException.
        return bigDecimal1.divide(bigDecimal2, scale, 6).doubleValue();
    }

    public static double multiply2(final double v1, final double v2) {
        final BigDecimal bigDecimal1 = new BigDecimal(Double.valueOf(v1));
        final BigDecimal bigDecimal2 = new BigDecimal(Double.valueOf(v2));
        return bigDecimal1.multiply(bigDecimal2).doubleValue();
    }
}
