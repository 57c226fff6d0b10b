// Stand-in for the app's API server, which cannot be had here: a small working replacement on the
// JDK's HTTP server. Its state starts from seed.json beside this file and every answer is computed
// from the request and that state: logins check passwords, OTPs are drawn per request, bids,
// withdrawals and transfers check and move balances and add transactions. It answers the paths the
// app posts (AppUtils.BaseUrl + ApiList path) and serves the slider's images under /slider/. A test
// can make a path fail (HTTP 500) or refuse with only a message, as a real server sometimes does.
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO
import kotlin.random.Random

class User(
    var user_id: String = "", var user_name: String = "", var email: String = "", var mobile: String = "",
    var password: String = "", var security_pin: String = "", var wallet_amt: Int = 0,
    var bank: Map<String, String>? = null, var upi: MutableMap<String, String> = mutableMapOf()
)

/** state: "open" (both sessions take bids), "close" (open session over) or "closed". */
class Game(
    val game_id: String = "", val family: String = "", val game_name: String = "", val game_name_hindi: String = "",
    val game_name_letter: String = "", val open_time: String = "", val close_time: String = "",
    val open_time_sort: String = "", val open_pana: String = "", val close_pana: String = "", var state: String = ""
)

/** A bid or a win, in the row shape the app's history screens read; amount is the points. */
class Play(
    val user_id: String = "", val family: String = "", val game_id: String = "", val game_name: String = "",
    val pana: String = "", val session: String = "", val digits: String = "", val closedigits: String = "",
    val amount: String = "", val wining_date: String = "", val transaction_type: String = "",
    val transaction_note: String = "", val amount_status: String = "1", val tx_request_number: String = ""
)

class Transaction(
    val transaction_id: String = "", val user_id: String = "", val amount: String = "", val transaction_type: String = "",
    val transaction_note: String = "", val transfer_note: String = "", val amount_status: String = "1",
    val insert_date: String = "", val tx_request_number: String = ""
)

class State(
    val settings: MutableMap<String, String> = mutableMapOf(), val how_to_play: String = "",
    val slider: List<String> = listOf(), val rates: Map<String, List<String>> = mapOf(),
    val starline_rates: Map<String, List<String>> = mapOf(), val bid_types: Map<String, Map<String, String>> = mapOf(),
    val users: MutableList<User> = mutableListOf(), val games: List<Game> = listOf(),
    val wins: MutableList<Play> = mutableListOf(), val bids: MutableList<Play> = mutableListOf(),
    val transactions: MutableList<Transaction> = mutableListOf()
)

class StandInServer {
    private val gson = Gson()
    private val seed = StandInServer::class.java.getResource("/seed.json")!!.readText()
    private var server: HttpServer? = null
    var state: State = gson.fromJson(seed, State::class.java)
        private set

    /** Paths a test makes fail: they answer HTTP 500, as a broken server does. */
    val failing = mutableSetOf<String>()

    /** Paths a test makes refuse: they answer status false with only the given message. */
    val refusing = mutableMapOf<String, String>()

    /** Back to the seeded state. */
    @Synchronized
    fun reset() {
        state = gson.fromJson(seed, State::class.java)
        failing.clear()
        refusing.clear()
    }

    /** Listens on 127.0.0.1 (port 0: any free one) and returns the base URL the app takes. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> respond(exchange) }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    fun user(mobile: String): User? = state.users.find { it.mobile == mobile }

    private fun respond(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        var type = "application/json"
        val (code, body) = try {
            synchronized(this) {
                if (path.startsWith("slider/")) {
                    type = "image/png"
                    200 to slide(path.removePrefix("slider/").removeSuffix(".png").toInt())
                } else {
                    val text = exchange.requestBody.reader().readText()
                    val answer = answer(path, if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java))
                    if (answer == null) 404 to "{}".toByteArray() else 200 to answer.toString().toByteArray()
                }
            }
        } catch (e: Exception) {
            500 to "{}".toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** A plain PNG in the slide's seeded colour. */
    private fun slide(index: Int): ByteArray {
        val image = BufferedImage(640, 220, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color.decode(state.slider[index])
        graphics.fillRect(0, 0, image.width, image.height)
        graphics.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return out.toByteArray()
    }

    private fun answer(path: String, req: JsonObject): JsonObject? {
        fun p(key: String) = req.get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""
        val s = state
        val user = s.users.find { it.user_id == p("user_id") }
        val game = s.games.find { it.game_id == p("game_id") }
        if (path in failing) error("$path fails")
        refusing[path]?.let { return refuse(it) }
        return when (path) {
            "api-user-login" -> {
                val u = s.users.find { it.mobile == p("mobile") && it.password == p("password") }
                    ?: return refuse("Invalid login details")
                userAnswer(u).also { it.addProperty("mobile_no", s.settings["mobile_no"]) }
            }
            "api-check-mobile" ->
                if (user(p("mobile")) != null) refuse("Mobile number is already registered") else ok("otp" to otp())
            "api-resend-otp" -> ok("otp" to otp())
            "api-forget-check-mobile" ->
                if (user(p("mobile")) == null) refuse("Mobile number is not registered") else ok("otp" to otp())
            "api-user-registration" -> {
                if (user(p("mobile")) != null) return refuse("Mobile number is already registered")
                val u = User((s.users.maxOf { it.user_id.toInt() } + 1).toString(), p("name"), p("email"), p("mobile"),
                    p("password"), p("security_pin"))
                s.users.add(u)
                userAnswer(u)
            }
            "api-forgot-password" -> {
                val u = user(p("mobile")) ?: return refuse("Mobile number is not registered")
                u.password = p("new_pass")
                ok("msg" to "Password changed successfully")
            }
            "api-get-dashboard-data" -> {
                val answer = ok("wallet_amt" to (user?.wallet_amt ?: 0).toString(), "app_date" to now())
                s.settings.forEach { (key, value) -> answer.addProperty(key, value) }
                answer.also { it.add("result", games("main")) }
            }
            "api-user-wallet-balance" -> {
                val u = user ?: return refuse("Invalid user")
                ok("wallet_amt" to u.wallet_amt.toString(), "transfer_point_status" to s.settings["transfer_point_status"],
                    "min_withdrawal" to s.settings["min_withdrawal"])
            }
            "api-get-slider-images" -> {
                val host = "http://127.0.0.1:${server!!.address.port}"
                ok().also { it.add("sliderdata", array(s.slider.indices.map { i -> obj("slider_image" to "$host/slider/$i.png") })) }
            }
            "api-check-games-active-inactive" -> {
                val g = game ?: return refuse("Invalid game")
                ok().also { it.add("result", array(listOf(obj("game_status" to if (g.state == "closed") "0" else "1")))) }
            }
            "api-check-game-status", "api-check-starline-game-status", "api-check-galidisswar-game-status" -> {
                val g = game ?: return refuse("Invalid game")
                ok("game_status" to if (g.state == "open") "1" else "0")
            }
            "api-submit-bid" -> placeBids(user, game, "main", p("game_type"), p("session"),
                listOf(Triple(p("digits"), p("closedigits"), p("points"))))
            "api-starline-submit-bid", "api-galidisswar-submit-bid" -> {
                val rows = req.getAsJsonArray("bids")?.map { it.asJsonObject } ?: listOf()
                placeBids(user, game, if (path.contains("starline")) "starline" else "disawar", p("game_type"), "",
                    rows.map { Triple(it.get("digits").asString, "", it.get("points").asString) })
            }
            "api-game-rates" -> rates(s.rates)
            "api-starline-game-rates" -> rates(s.starline_rates)
            "api-starline-game" -> ok().also { it.add("result", games("starline")) }
            "api-galidisswar-game" -> ok().also { it.add("result", games("disawar")) }
            "api-wining-history-data" -> history(s.wins.filter { it.user_id == user?.user_id && it.family == "main" })
            "api-starline-wining-history-data" ->
                history(s.wins.filter { it.user_id == user?.user_id && it.family == "starline" })
            "api-bid-history-data" -> history(s.bids.filter { it.user_id == user?.user_id })
            "api-wallet-transaction-history" ->
                ok().also { it.add("transaction_history", gson.toJsonTree(s.transactions.filter { t -> t.user_id == user?.user_id }.reversed())) }
            "api-user-withdraw-fund-request" -> {
                val u = user ?: return refuse("Invalid user")
                val amount = p("request_amount").toIntOrNull() ?: return refuse("Please enter valid points")
                val minimum = s.settings["min_withdrawal"]!!.toInt()
                if (amount < minimum) return refuse("Minimum withdrawal points are $minimum")
                if (amount > u.wallet_amt) return refuse("Insufficient balance")
                u.wallet_amt -= amount
                transaction(u, amount, "2", "Withdraw request (${p("payment_method")})", p("note"))
                ok("msg" to "Withdraw request submitted")
            }
            "api-check-user-for-transfer-amt" -> {
                val receiver = user(p("mobile")) ?: return refuse("No user found with this mobile number")
                if (receiver === user) return refuse("You can't transfer points to yourself")
                ok("user_id" to receiver.user_id, "name" to receiver.user_name)
            }
            "api-user-transfer-wallet-balance" -> {
                val u = user ?: return refuse("Invalid user")
                if (s.settings["transfer_point_status"] == "0") return refuse("You are not allowed to transfer points")
                val receiver = s.users.find { it.user_id == p("transfer_user_id") && it !== u } ?: return refuse("Invalid receiver")
                val amount = p("amount").toIntOrNull()?.takeIf { it > 0 } ?: return refuse("Please enter valid points")
                if (amount > u.wallet_amt) return refuse("Insufficient balance")
                u.wallet_amt -= amount
                receiver.wallet_amt += amount
                transaction(u, amount, "2", "Points transferred", "To ${receiver.user_name}")
                transaction(receiver, amount, "1", "Points received", "From ${u.user_name}")
                ok("msg" to "Points transferred successfully")
            }
            "api-add-user-bank-details" -> {
                val u = user ?: return refuse("Invalid user")
                val keys = listOf("ac_holder_name", "ac_number", "ifsc_code", "bank_name", "branch_address")
                if (keys.any { p(it).isBlank() }) return refuse("Please fill all bank details")
                u.bank = keys.associateWith { p(it) }
                ok("msg" to "Bank details saved")
            }
            "api-add-user-upi-details" -> {
                val u = user ?: return refuse("Invalid user")
                if (p("upi_number").isBlank()) return refuse("Please enter the number")
                u.upi[p("upi_type")] = p("upi_number")
                ok("msg" to "UPI details saved")
            }
            "api-get-profile" -> userAnswer(user ?: return refuse("Invalid user"))
            "api-how-to-play" -> ok("content" to s.how_to_play)
            else -> null
        }
    }

    /**
     * Bids of one family on one game: refused unless the game takes bids (and, for the open
     * session, its open session still runs), every row has numbers and at least the minimum
     * points, and the balance covers them all; then the balance drops and each row is recorded.
     */
    private fun placeBids(user: User?, game: Game?, family: String, type: String, session: String,
                          rows: List<Triple<String, String, String>>): JsonObject {
        val u = user ?: return refuse("Invalid user")
        val g = game?.takeIf { it.family == family && it.state != "closed" } ?: return refuse("Betting is closed for this game")
        if (session == "Open" && g.state != "open") return refuse("Open session is completed")
        val bidtype = state.bid_types[family]!![type] ?: return refuse("Invalid bid type")
        val minimum = state.settings["min_bid_amount"]!!.toInt()
        if (rows.isEmpty() || rows.any { it.first.isEmpty() && it.second.isEmpty() }) return refuse("Please enter digits")
        val points = rows.map { it.third.toIntOrNull() ?: 0 }
        if (points.any { it < minimum }) return refuse("Minimum bid amount is $minimum")
        if (points.sum() > u.wallet_amt) return refuse("Insufficient balance")
        u.wallet_amt -= points.sum()
        rows.forEachIndexed { i, (digits, closedigits) ->
            state.bids.add(Play(u.user_id, family, g.game_id, g.game_name, bidtype, session, digits, closedigits,
                points[i].toString(), now(), "2", "Bid on ${g.game_name}"))
        }
        transaction(u, points.sum(), "2", "Bid on ${g.game_name} ($bidtype)", "")
        return ok("msg" to "Bid Successfully Submitted", "wallet_amt" to u.wallet_amt.toString())
    }

    private fun transaction(u: User, amount: Int, type: String, note: String, transferNote: String) {
        val id = (state.transactions.size + 1).toString()
        state.transactions.add(Transaction(id, u.user_id, amount.toString(), type, note, transferNote, "1", now(), "T${1000 + id.toInt()}"))
    }

    private fun userAnswer(u: User) = ok("user_id" to u.user_id, "user_name" to u.user_name, "email" to u.email,
        "mobile" to u.mobile, "security_pin" to u.security_pin)

    /** A family's games as the app's rows: results as "pana-digit" / "digit-pana" (gali disawar: the jodi). */
    private fun games(family: String) = array(state.games.filter { it.family == family }.map { g ->
        gson.toJsonTree(g).asJsonObject.also {
            val main = family != "disawar"
            it.addProperty("open_result", if (g.open_pana.isEmpty() || !main) g.open_pana else "${g.open_pana}-${digit(g.open_pana)}")
            it.addProperty("close_result", if (g.close_pana.isEmpty()) "" else "${digit(g.close_pana)}-${g.close_pana}")
            it.addProperty("msg_status", if (g.state == "closed") 0 else 1)
            it.addProperty("msg", when (g.state) {
                "open" -> "Betting is Running Now"
                "close" -> "Betting is Running for Close"
                else -> "Betting is Closed for Today"
            })
        }
    })

    private fun digit(pana: String) = (pana.sumOf { it - '0' } % 10).toString()

    private fun rates(rates: Map<String, List<String>>): JsonObject {
        val row = JsonObject()
        rates.forEach { (key, values) ->
            row.addProperty(key + "_val_1", values[0])
            row.addProperty(key + "_val_2", values[1])
        }
        return ok().also { it.add("game_rates", array(listOf(row))) }
    }

    private fun history(rows: List<Play>) = ok().also { it.add("result", gson.toJsonTree(rows.reversed())) }

    private fun otp() = Random.nextInt(1000, 10000).toString()

    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a"))

    private fun ok(vararg fields: Pair<String, String?>) = obj("status" to "true", *fields)

    private fun refuse(msg: String) = obj("status" to "false", "msg" to msg)

    private fun obj(vararg fields: Pair<String, String?>) = JsonObject().also { o -> fields.forEach { o.addProperty(it.first, it.second) } }

    private fun array(items: List<JsonObject>) = JsonArray().also { a -> items.forEach { a.add(it) } }

    companion object {
        /** One server for the whole run, started on first use; AppUtils reads its URL from api.base.url. */
        val shared: StandInServer by lazy {
            StandInServer().also { System.setProperty("api.base.url", it.start()) }
        }
    }
}
