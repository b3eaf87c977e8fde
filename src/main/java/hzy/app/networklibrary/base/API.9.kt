package hzy.app.networklibrary.base

import java.text.DecimalFormat

interface API {

    companion object {
        const val PAGE_SIZE = 10
        const val PAGE_SIZE_15 = 15

        const val PAGE_SIZE_HUNDRED = 100
        const val PAGE_SIZE_ONE = 1
        const val PAGE_SIZE_TWO=2
        const val PAGE_SIZE_THREE=3
        const val PAGE_SIZE_FOUR = 4
        const val PAGE_SIZE_FIVE = 5
        const val PAGE_SIZE_SIX = 6
        const val PAGE_SIZE_SEVEN = 7
        const val DURATION = 100

        /**
         * Always six decimals and a leading digit: 30.1234567 becomes "30.123457", 0.5 becomes
         * "0.500000".
         */
        val formatLatLon = DecimalFormat("0.000000")
    }
}
