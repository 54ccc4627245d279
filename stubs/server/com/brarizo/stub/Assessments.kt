// Stub backend (see StubServer.kt): assessments: the question bank (added by admins), paid attempts,
// scoring, certificates.
package com.brarizo.stub

import com.brarizo.core.model.AdminQuestion
import com.brarizo.core.model.AdminQuestionRequest
import com.brarizo.core.model.AdminQuestionsResponse
import com.brarizo.core.model.AssessmentItem
import com.brarizo.core.model.AssessmentQuestion
import com.brarizo.core.model.AssessmentsResponse
import com.brarizo.core.model.AttemptInfo
import com.brarizo.core.model.AttemptQuestionsResponse
import com.brarizo.core.model.MessageResponse
import com.brarizo.core.model.SkillCertificate
import com.brarizo.core.model.SkillCertificatesResponse
import com.brarizo.core.model.StartAttemptResponse
import com.brarizo.core.model.SubmitAnswersRequest
import com.brarizo.core.model.SubmitResultResponse

const val PASS_PERCENT = 60
const val MAX_WARNINGS = 3

/** The fee of an attempt at [level]: ₹199 a level. */
fun assessmentFee(level: Int) = 19_900L * level

class Attempt(val id: String, val userId: String, val skill: String, val level: Int, val questions: List<AdminQuestion>) {
    var status = "in_progress"
    var violations = 0
    fun info() = AttemptInfo(id, skill, level, "paid", status, MAX_WARNINGS)
}

val StubServer.questionBank: MutableList<AdminQuestion> by lazyState { mutableListOf() }
val StubServer.attempts: MutableList<Attempt> by lazyState { mutableListOf() }
val StubServer.certificates: MutableMap<String, MutableList<SkillCertificate>> by lazyState { mutableMapOf() }

private fun StubServer.bank(skill: String, level: Int) = questionBank.filter { it.active && it.skill == skill && it.level == level }

/** One entry a skill of the bank: the user's certified level and the next level, if the bank has it. */
fun StubServer.assessmentsFor(a: Account) = questionBank.filter { it.active }.map { it.skill }.distinct().sorted().map { skill ->
    val current = certificates[a.id].orEmpty().filter { it.skill == skill }.maxOfOrNull { it.level } ?: 0
    val next = (current + 1).takeIf { bank(skill, it).isNotEmpty() }
    AssessmentItem(skill, current, next, next?.let(::assessmentFee) ?: 0, next?.let { bank(skill, it).size } ?: 0, PASS_PERCENT, MAX_WARNINGS)
}

fun StubServer.assessmentRoutes() {
    fun Call.attempt() = attempts.firstOrNull { it.id == p(0) && it.userId == user().id }
        ?.also { if (it.status != "in_progress") throw Fail(409, "This attempt is over") } ?: throw Fail(404, "Attempt not found")

    route("GET", "assessments") { reply(AssessmentsResponse(assessmentsFor(user()))) }
    route("POST", "assessments/{skill}/{level}/start") {
        val a = kycUser()
        if (a.role != "freelancer") throw Fail(403, "Assessments are for freelancers")
        val item = assessmentsFor(a).firstOrNull { it.skill == p(0) } ?: throw Fail(404, "No such assessment")
        val level = item.nextLevel?.takeIf { it == p(1).toIntOrNull() } ?: throw Fail(400, "This level is not open to you")
        ledger(a, -item.feePaise, "assessment_fee", "Assessment: ${item.skill} level $level")
        val at = Attempt(nextId("at"), a.id, item.skill, level, bank(item.skill, level).shuffled())
        attempts += at
        reply(StartAttemptResponse(at.info()))
    }
    route("GET", "attempts/{id}/questions") {
        val at = attempt()
        reply(AttemptQuestionsResponse(at.info(), at.questions.map { AssessmentQuestion(it.id, it.question, it.options) }))
    }
    route("POST", "attempts/{id}/submit") {
        val at = attempt()
        val r = read<SubmitAnswersRequest>()
        val total = at.questions.size
        at.violations = r.proctoringViolations
        val forfeited = r.forfeited || r.proctoringViolations > MAX_WARNINGS
        val score = if (forfeited) 0 else at.questions.count { r.answers[it.id] == it.correctKey }
        val passed = !forfeited && score * 100 >= PASS_PERCENT * total
        at.status = if (forfeited) "forfeited" else if (passed) "passed" else "failed"
        val cert = if (!passed) null else {
            val number = "2W-" + at.skill.uppercase().filter { it.isLetterOrDigit() }.take(8) + "-L${at.level}-" + at.id.uppercase()
            SkillCertificate(nextId("c"), at.skill, at.level, number, score, total, now()).also {
                certificates.getOrPut(at.userId) { mutableListOf() }.add(it)
                notify(at.userId, "Certificate issued", "${at.skill} level ${at.level}: $number")
            }
        }
        reply(SubmitResultResponse(score, total, passed, forfeited, cert))
    }
    route("GET", "certificates/mine") { reply(SkillCertificatesResponse(certificates[user().id].orEmpty())) }

    route("GET", "admin/questions") {
        admin()
        reply(AdminQuestionsResponse(questionBank))
    }
    route("POST", "admin/questions") {
        admin()
        val r = read<AdminQuestionRequest>()
        val options = r.options.filter { it.text.isNotBlank() }
        if (r.skill.isBlank()) throw Fail(400, "Enter the skill")
        if (r.level < 1) throw Fail(400, "The level starts at 1")
        if (r.question.isBlank()) throw Fail(400, "Enter the question")
        if (options.size < 2 || options.map { it.key }.distinct().size < options.size) throw Fail(400, "Give at least two options")
        if (options.none { it.key == r.correctKey }) throw Fail(400, "The correct answer must be one of the options")
        questionBank += AdminQuestion(nextId("q"), r.skill.trim(), r.level, r.question.trim(), options, r.correctKey, r.active)
        reply(MessageResponse("Question added"))
    }
}
