package com.e.trustmatka1

/** UPI number form for Paytm. */
class numberform1 : numberform() {
    override val upi_type = "1"
    override val upi_name = "Paytm"
}
