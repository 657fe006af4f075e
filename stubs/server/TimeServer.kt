// Stand-in for the organisation's time server, which cannot be had here (see README). It serves
// every path that the app's API calls, on the JDK's HTTP server, keeps its state in memory from
// seed.json and computes each answer from that state and the request. The wire format is the
// app's own @Serializable classes; times go out in UTC as yyyy-MM-dd'T'HH:mm:ss.SSS.
package timeserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kz.renneza.app.Assignment
import kz.renneza.app.ChangeAssignment
import kz.renneza.app.ChartWork
import kz.renneza.app.CheckQrTokenRequest
import kz.renneza.app.EmployeeResponse
import kz.renneza.app.Errand
import kz.renneza.app.FcmTokenRequest
import kz.renneza.app.Organization
import kz.renneza.app.ResponseMessage
import kz.renneza.app.ResponseMessageStatus
import kz.renneza.app.SignUpRequest
import kz.renneza.app.UpdateVersionRequest
import kz.renneza.app.WorkDay
import kz.renneza.app.WorkDayStatus

@Serializable
class OrganizationSeed(val techEmail: String?, val techNumber: String?, val workDayNeedsLocation: Boolean)

@Serializable
class EmployeeSeed(val id: String, val itn: String, val fio: String, val chartWorkId: String)

@Serializable
class ErrandSeed(
    val id: String,
    val name: String,
    val description: String?,
    val latitude: Double?,
    val longitude: Double?,
    val needLocation: Boolean,
)

@Serializable
class AssignmentSeed(val id: String, val itn: String, val errandId: String, val status: Int)

@Serializable
class Seed(
    val organization: OrganizationSeed,
    val chartWorks: List<ChartWork>,
    val employees: List<EmployeeSeed>,
    val errands: List<ErrandSeed>,
    val assignments: List<AssignmentSeed>,
    val qrTokens: List<String>,
)

class TimeServer(seed: Seed = defaultSeed(), var clock: () -> Instant = Instant::now) {
    private class Reply(val status: Int, val body: String, val contentType: String)
    private class Request(val query: Map<String, String>, val body: String)
    private class Day(val id: String, val itn: String, val open: Instant, var close: Instant?)
    private class Task(val seed: AssignmentSeed, var status: Int, var start: Instant?, var close: Instant?)

    private val json = Json
    private val organization = seed.organization
    private val chartWorks = seed.chartWorks
    private val employees = seed.employees.associateBy { it.itn }
    private val errands = seed.errands.associateBy { it.id }
    private val tasks = seed.assignments.map { Task(it, it.status, null, null) }
    private val qrTokens = seed.qrTokens.toSet()
    private val days = mutableListOf<Day>()

    /** Mobile id bound to each ITN by sign-up. */
    val mobileIds = mutableMapOf<String, String>()
    val versions = mutableMapOf<String, String>()
    val fcmTokens = mutableMapOf<String, String>()
    val qrChecks = mutableListOf<CheckQrTokenRequest>()

    /** A message that a test puts in place of a route's own answer, by "METHOD /path". */
    val messages = mutableMapOf<String, ResponseMessage>()

    /** How times go out; a test may pick another fraction. */
    var timeFormat: DateTimeFormatter = FORMAT

    private val routes: Map<String, (Request) -> Reply> = mapOf(
        "POST /api/mobile/signUp" to { r -> signUp(json.decodeFromString(r.body)) },
        "POST /api/mobile/login" to { r -> login(json.decodeFromString(r.body)) },
        "POST /api/mobile/updateVersion" to { r ->
            val request = json.decodeFromString<UpdateVersionRequest>(r.body)
            versions[request.Inn] = request.Version
            message("Версия сохранена")
        },
        "POST /api/mobile/fcmToken" to { r ->
            val request = json.decodeFromString<FcmTokenRequest>(r.body)
            fcmTokens[request.Inn] = request.Token
            message("Токен сохранен")
        },
        "GET /api/organization" to { r ->
            employee(r) ?: return@to notFound()
            ok(Organization(organization.techEmail, organization.techNumber))
        },
        "GET /api/chartWork" to { r ->
            chartWorks.firstOrNull { it.id.toString() == r.query["id"] }?.let { ok(it) }
                ?: error400("График работы не найден")
        },
        "GET /api/workDay/started" to { r ->
            val employee = employee(r) ?: return@to notFound()
            val today = clock().atOffset(ZoneOffset.UTC).toLocalDate()
            days.lastOrNull { it.itn == employee.itn && it.open.atOffset(ZoneOffset.UTC).toLocalDate() == today }
                ?.let { ok(status(it)) } ?: text("null")
        },
        "GET /api/workDay/needLocation" to { r ->
            employee(r) ?: return@to notFound()
            text(organization.workDayNeedsLocation.toString())
        },
        "POST /api/workDay" to { r -> setWorkDay(json.decodeFromString(r.body)) },
        "GET /api/workDay/list" to { r ->
            val employee = employee(r) ?: return@to notFound()
            ok(days.filter { it.itn == employee.itn }.map(::status))
        },
        "GET /api/assignments" to { r ->
            val employee = employee(r) ?: return@to notFound()
            ok(tasks.filter { it.seed.itn == employee.itn }.map(::assignment))
        },
        "GET /api/assignment" to { r ->
            tasks.firstOrNull { it.seed.id == r.query["id"] }?.let { ok(assignment(it)) }
                ?: error400("Задание не найдено")
        },
        "GET /api/errand/needLocation" to { r ->
            errands[r.query["id"]]?.let { ok(it.needLocation) } ?: error400("Поручение не найдено")
        },
        "POST /api/assignment/status" to { r -> changeStatus(json.decodeFromString(r.body)) },
        "POST /api/qr/check" to { r ->
            val request = json.decodeFromString<CheckQrTokenRequest>(r.body)
            if (request.ActionTokenId !in qrTokens) return@to error400("Неизвестный QR-код")
            bound(request.INN, request.MobileId) ?: return@to notBound()
            qrChecks.add(request)
            message("Отметка принята")
        },
    )

    private var server: HttpServer? = null

    val port: Int get() = checkNotNull(server).address.port

    /** Listens on loopback; port 0 takes any free one. */
    fun start(port: Int = 0): TimeServer = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).also {
            it.createContext("/") { exchange -> handle(exchange) }
            it.start()
        }
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
                val (name, value) = it.split('=', limit = 2)
                URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
            val request = Request(query, exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val key = "${exchange.requestMethod} ${exchange.requestURI.path}"
            synchronized(this) { messages[key]?.let { ok(it) } ?: routes[key]?.invoke(request) }
                ?: Reply(404, "Нет такого адреса", TEXT)
        } catch (e: Exception) {
            error400("Неверный запрос: ${e.message}")
        }
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun signUp(request: SignUpRequest): Reply {
        val employee = employees[request.itn] ?: return notFound()
        mobileIds[employee.itn] = request.mobileId
        return message("Устройство зарегистрировано: ${employee.fio}")
    }

    private fun login(request: SignUpRequest): Reply {
        val employee = bound(request.itn, request.mobileId) ?: return notBound()
        return ok(EmployeeResponse(employee.id, employee.fio, employee.itn, request.mobileId, employee.chartWorkId))
    }

    private fun setWorkDay(request: WorkDay): Reply {
        val employee = bound(request.inn, request.mobileId) ?: return notBound()
        val open = days.lastOrNull { it.itn == employee.itn && it.close == null }
        return if (request.isWork) {
            if (open != null) return error400("Рабочий день уже начат")
            if (organization.workDayNeedsLocation && request.location == null) {
                return error400("Не передано местоположение")
            }
            ok(status(Day("d${days.size + 1}", employee.itn, clock(), null).also { days.add(it) }))
        } else {
            open ?: return error400("Рабочий день не начат")
            open.close = clock()
            ok(status(open))
        }
    }

    private fun changeStatus(request: ChangeAssignment): Reply {
        val task = tasks.firstOrNull { it.seed.id == request.id } ?: return error400("Задание не найдено")
        when {
            request.isStart && (task.status == 0 || task.status == 1) -> {
                task.status = 2
                task.start = clock()
            }
            !request.isStart && task.status == 2 -> {
                task.status = 3
                task.close = clock()
            }
            else -> return error400("Нельзя изменить статус задания")
        }
        return message("Статус задания изменен")
    }

    private fun status(day: Day) = WorkDayStatus(day.id, checkNotNull(format(day.open)), format(day.close))

    private fun assignment(task: Task): Assignment {
        val errand = checkNotNull(errands[task.seed.errandId])
        return Assignment(
            task.seed.id, errand.id, task.status,
            Errand(errand.name, errand.description, errand.latitude, errand.longitude, null),
            format(task.start), format(task.close),
        )
    }

    private fun employee(request: Request) = employees[request.query["itn"]]

    private fun bound(itn: String, mobileId: String) = employees[itn]?.takeIf { mobileIds[itn] == mobileId }

    private fun message(text: String) = ok(ResponseMessage(ResponseMessageStatus.Ok, text, 0))

    private inline fun <reified T> ok(value: T) = Reply(200, json.encodeToString(value), JSON)

    private fun text(value: String) = Reply(200, value, TEXT)

    private fun error400(text: String) = Reply(400, text, TEXT)

    private fun notFound() = error400("Сотрудник с таким ИНН не найден")

    private fun notBound() = error400("Устройство не зарегистрировано")

    private fun format(instant: Instant?) = instant?.let { timeFormat.format(it) }

    companion object {
        private const val JSON = "application/json; charset=utf-8"
        private const val TEXT = "text/plain; charset=utf-8"
        private val FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").withZone(ZoneOffset.UTC)

        fun defaultSeed(): Seed = Json.decodeFromString(
            checkNotNull(TimeServer::class.java.getResource("/seed.json")) { "seed.json is not on the class path" }.readText()
        )
    }
}

/** Starts the stand-in alone: the first argument is the port (0 or none: any free one). */
fun main(args: Array<String>) {
    val server = TimeServer().start(args.firstOrNull()?.toInt() ?: 0)
    println("Time server stand-in listening on 127.0.0.1:${server.port}")
}
