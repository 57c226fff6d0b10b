package com.e.trustmatka1

/** UPI number form for Google Pay. */
class numberform2 : numberform() {
    override val upi_type = "2"
    override val upi_name = "Google Pay"
}
