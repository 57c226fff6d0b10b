/*
 * Keeps a number and a password as process-wide mutable strings.
 */
package com.e.trustmatka1

class AppInfo {
    companion object{

        var number:String = ""

        var password:String = ""
    }
}
