package com.e.trustmatka1

import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun seededUserLogsInFromTheLauncherToSecurityPin() {
        assertEquals(login::class.java, launcher().javaClass)
        val pinScreen = logIn()
        assertEquals("1", pinScreen.screen)
        assertEquals("1234", pinScreen.getSharedPreferences("MyPrf", 0).getString("security_pin", null))
    }
}
