/*
 * Makes document numbers and random keys from the current date or epoch time plus random
 * characters, all through companion functions.
 */
package com.dorlatix.silom_pos.utility

import java.text.SimpleDateFormat
import java.util.Date
import kotlin.random.Random

class Utility {

    companion object{

        /**
         * The result is the status prefix, an eight-digit local date, then four random digits, so
         * its length is the prefix length plus 12.
         */
        fun createNo(status: String): String {

            val sdf = SimpleDateFormat("yyyyMMdd")
            val date = sdf.format(Date())
            val randomDigits = randomReceiptKey(4)


            return status + date + randomDigits
        }

        fun createOrderNo(): String {


            // A six-digit date, a dash and eight random digits: always 15 characters.
            return SimpleDateFormat("yyMMdd").format(Date()) + "-" + randomReceiptKey(8)
        }


        fun randomKey(): String {
            val numDate = Date().time.toString()
            // Epoch milliseconds followed by 20 characters drawn from 62 letters and digits.
            return numDate + randomKeyOnly()
        }

        private fun randomKeyOnly(): String{
            val allowedChars = (('a'..'z') + ('A'..'Z') + ('0'..'9'))
            return (1..20).map { Random.nextInt(0, allowedChars.size) }.map { allowedChars[it] }.joinToString("")
        }

        private fun randomReceiptKey(size: Int): String {
            // Each digit is listed twice, giving 20 entries, so every digit is still equally
            // likely.
            val allowedChars = (('0'..'9') + ('0'..'9'))
            return (1..size).map { Random.nextInt(0, allowedChars.size) }.map { allowedChars[it] }.joinToString("")
        }
    }
}
