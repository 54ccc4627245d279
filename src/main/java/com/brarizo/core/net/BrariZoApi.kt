/*
 * Declares the Retrofit endpoints as suspend functions, which the instance built in Network turns
 * into HTTP calls under the api/ base path. Request bodies are encoded and responses decoded
 * through the kotlinx-serialization converter, and a non-2xx status throws HttpException, which
 * safeApi turns into ApiResult.Err with that code. Path values fill the braces in each route and
 * are percent-encoded by Retrofit, and a null @Query argument, as in contests, gigs and gigOrders,
 * leaves that parameter out of the URL. Functions with no return type only check the status and
 * skip decoding.
 */
package com.brarizo.core.net

import com.brarizo.core.model.AcceptRequest
import com.brarizo.core.model.AddContactRequest
import com.brarizo.core.model.AdminCreateUserRequest
import com.brarizo.core.model.AdminQuestionRequest
import com.brarizo.core.model.AdminQuestionsResponse
import com.brarizo.core.model.AdminResetPasswordRequest
import com.brarizo.core.model.AdminWalletAdjustRequest
import com.brarizo.core.model.AdminWalletAdjustResponse
import com.brarizo.core.model.AffiliateResponse
import com.brarizo.core.model.AppVersionResponse
import com.brarizo.core.model.ApplyRequest
import com.brarizo.core.model.AssessmentsResponse
import com.brarizo.core.model.AttemptQuestionsResponse
import com.brarizo.core.model.AwardContestRequest
import com.brarizo.core.model.BankAccountRequest
import com.brarizo.core.model.BankAccountResponse
import com.brarizo.core.model.BillingResponse
import com.brarizo.core.model.CallAcceptResponse
import com.brarizo.core.model.CallStartRequest
import com.brarizo.core.model.CallStartResponse
import com.brarizo.core.model.CallStatusResponse
import com.brarizo.core.model.CategoriesResponse
import com.brarizo.core.model.ConfirmPaymentRequest
import com.brarizo.core.model.ContactsResponse
import com.brarizo.core.model.ContestDetailResponse
import com.brarizo.core.model.ContestEntryRequest
import com.brarizo.core.model.ContestsResponse
import com.brarizo.core.model.ContractsResponse
import com.brarizo.core.model.ConversationsResponse
import com.brarizo.core.model.CreateContestRequest
import com.brarizo.core.model.CreateTeamRequest
import com.brarizo.core.model.CreatedProjectResponse
import com.brarizo.core.model.DeliverableRequest
import com.brarizo.core.model.DisputeRequest
import com.brarizo.core.model.EmailRequest
import com.brarizo.core.model.FeedbackRequest
import com.brarizo.core.model.FreelancersResponse
import com.brarizo.core.model.GigCancelRequest
import com.brarizo.core.model.GigDeliverRequest
import com.brarizo.core.model.GigDetailResponse
import com.brarizo.core.model.GigMessageRequest
import com.brarizo.core.model.GigOrderDetailResponse
import com.brarizo.core.model.GigOrderRequest
import com.brarizo.core.model.GigOrdersResponse
import com.brarizo.core.model.GigReviewRequest
import com.brarizo.core.model.GigRevisionRequest
import com.brarizo.core.model.GigUpsertRequest
import com.brarizo.core.model.GigsResponse
import com.brarizo.core.model.IncomingCallResponse
import com.brarizo.core.model.InvitationsResponse
import com.brarizo.core.model.InviteRequest
import com.brarizo.core.model.InviteToTeamRequest
import com.brarizo.core.model.InvoicesResponse
import com.brarizo.core.model.LoginRequest
import com.brarizo.core.model.MeResponse
import com.brarizo.core.model.MessageRequest
import com.brarizo.core.model.MessageResponse
import com.brarizo.core.model.MessagesResponse
import com.brarizo.core.model.NotificationFeed
import com.brarizo.core.model.NotificationReadRequest
import com.brarizo.core.model.OpenConversationResponse
import com.brarizo.core.model.ProfileUpdateRequest
import com.brarizo.core.model.ProjectRequest
import com.brarizo.core.model.ProjectsResponse
import com.brarizo.core.model.ProposalsResponse
import com.brarizo.core.model.RatingRequest
import com.brarizo.core.model.RegisterRequest
import com.brarizo.core.model.RegisterResponse
import com.brarizo.core.model.SavedResponse
import com.brarizo.core.model.SettlementRequest
import com.brarizo.core.model.SettlementsResponse
import com.brarizo.core.model.SkillCatalogResponse
import com.brarizo.core.model.SkillCertificatesResponse
import com.brarizo.core.model.StageRequest
import com.brarizo.core.model.StartAttemptResponse
import com.brarizo.core.model.SubmitAnswersRequest
import com.brarizo.core.model.SubmitResultResponse
import com.brarizo.core.model.SubscribeResponse
import com.brarizo.core.model.TeamDetailResponse
import com.brarizo.core.model.TeamsResponse
import com.brarizo.core.model.ThreadIdResponse
import com.brarizo.core.model.TokenRequest
import com.brarizo.core.model.TopupRequest
import com.brarizo.core.model.UpdateMemberRoleRequest
import com.brarizo.core.model.VerificationRequest
import com.brarizo.core.model.WalletResponse
import com.brarizo.core.model.WorkScreenshotRequest
import com.brarizo.core.model.WorkScreenshotsResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Every call the repositories make, relative to `<server>/api/`. */
interface BrariZoApi {
    // Session
    @POST("auth/register") suspend fun register(@Body body: RegisterRequest): RegisterResponse
    /**
     * Returns only a MessageResponse, not the user; the calls returning MeResponse are login, me,
     * updateProfile and verifyIdentity.
     */
    @POST("auth/verify-email") suspend fun verifyEmail(@Body body: TokenRequest): MessageResponse
    /**
     * Any cookies set by the reply go through the client's cookie jar, which AppCookieJar keeps in
     * SharedPreferences, so later calls carry them.
     */
    @POST("auth/login") suspend fun login(@Body body: LoginRequest): MeResponse
    /**
     * Takes no arguments: it relies on the stored cookies the jar attaches, and an error status
     * reaches the caller as HttpException.
     */
    @GET("auth/me") suspend fun me(): MeResponse
    @POST("auth/logout") suspend fun logout(): MessageResponse
    @POST("auth/forgot-password") suspend fun forgotPassword(@Body body: EmailRequest): MessageResponse
    @GET("app/version") suspend fun appVersion(): AppVersionResponse

    // Discovery and projects
    @GET("talent") suspend fun talent(): FreelancersResponse
    /**
     * Open, own and saved projects all decode the same ProjectsResponse shape; only the route
     * differs.
     */
    @GET("projects") suspend fun openProjects(): ProjectsResponse
    @GET("projects/mine") suspend fun myProjects(): ProjectsResponse
    @GET("projects/saved") suspend fun savedProjects(): ProjectsResponse
    @POST("projects") suspend fun createProject(@Body body: ProjectRequest): CreatedProjectResponse
    @POST("projects/{id}/close") suspend fun closeProject(@Path("id") id: String): MessageResponse
    /**
     * Saving and unsaving share one route, POST to add and DELETE to remove, and both decode
     * SavedResponse.
     */
    @POST("projects/{id}/save") suspend fun saveProject(@Path("id") id: String): SavedResponse
    @DELETE("projects/{id}/save") suspend fun unsaveProject(@Path("id") id: String): SavedResponse
    /**
     * Applying and inviting both put the project id in the path and send their request as the JSON
     * body.
     */
    @POST("projects/{id}/apply") suspend fun apply(@Path("id") id: String, @Body body: ApplyRequest): MessageResponse
    @POST("projects/{id}/invite") suspend fun invite(@Path("id") id: String, @Body body: InviteRequest): MessageResponse
    /**
     * Proposals are listed per project; ProposalsResponse defaults to an empty list when the key
     * is missing.
     */
    @GET("projects/{id}/proposals") suspend fun proposals(@Path("id") id: String): ProposalsResponse
    /**
     * Stage changes address a proposal id, not a project id, and send StageRequest's required
     * stage string.
     */
    @POST("proposals/{id}/stage") suspend fun setStage(@Path("id") id: String, @Body body: StageRequest): MessageResponse
    /**
     * Awarding uses the same proposal-id path style as setStage but sends an AcceptRequest body.
     */
    @POST("proposals/{id}/award") suspend fun award(@Path("id") id: String, @Body body: AcceptRequest): MessageResponse
    /**
     * Returns the raw ResponseBody, which the JSON converter leaves undecoded; the caller must
     * read or close it to release the connection.
     */
    @GET("attachments/{id}") suspend fun attachment(@Path("id") id: String): ResponseBody
    @GET("invitations") suspend fun invitations(): InvitationsResponse

    // Contracts and work diary
    @GET("contracts") suspend fun contracts(): ContractsResponse
    /**
     * Delivery addresses a milestone id, while approve and revision below address a deliverable
     * id.
     */
    @POST("milestones/{id}/deliver") suspend fun deliver(@Path("id") id: String, @Body body: DeliverableRequest): MessageResponse
    @POST("deliverables/{id}/approve") suspend fun approve(@Path("id") id: String): MessageResponse
    /**
     * Unlike approve, which posts no body, a revision request carries a FeedbackRequest.
     */
    @POST("deliverables/{id}/revision") suspend fun requestRevision(@Path("id") id: String, @Body body: FeedbackRequest): MessageResponse
    @POST("milestones/{id}/dispute") suspend fun dispute(@Path("id") id: String, @Body body: DisputeRequest): MessageResponse
    /**
     * Ratings for each side of a milestone use separate routes but the same RatingRequest body.
     */
    @POST("milestones/{id}/rate-freelancer") suspend fun rateFreelancer(@Path("id") id: String, @Body body: RatingRequest): MessageResponse
    @POST("milestones/{id}/rate-client") suspend fun rateClient(@Path("id") id: String, @Body body: RatingRequest): MessageResponse
    /**
     * No return type, so a 2xx status is the whole success signal; an error status still throws.
     */
    @POST("work-diary/screenshots") suspend fun uploadWorkScreenshot(@Body body: WorkScreenshotRequest)
    /**
     * Screenshots and billing are both read per contract id.
     */
    @GET("contracts/{id}/screenshots") suspend fun contractScreenshots(@Path("id") id: String): WorkScreenshotsResponse
    @GET("contracts/{id}/billing") suspend fun contractBilling(@Path("id") id: String): BillingResponse

    // Messages, contacts, calls
    @GET("conversations") suspend fun conversations(): ConversationsResponse
    /**
     * Reading and sending messages share one route, GET versus POST, keyed by conversation id.
     */
    @GET("conversations/{id}/messages") suspend fun messages(@Path("id") id: String): MessagesResponse
    @POST("conversations/{id}/messages") suspend fun sendMessage(@Path("id") id: String, @Body body: MessageRequest): MessageResponse
    /**
     * Keyed by proposal id and decoding OpenConversationResponse, a different shape from the
     * contact route below.
     */
    @POST("proposals/{id}/conversation") suspend fun openConversation(@Path("id") proposalId: String): OpenConversationResponse
    /**
     * Keyed by contact id and decoding ThreadIdResponse rather than OpenConversationResponse.
     */
    @POST("contacts/{id}/thread") suspend fun openContactThread(@Path("id") contactId: String): ThreadIdResponse
    @GET("contacts") suspend fun contacts(): ContactsResponse
    @POST("contacts") suspend fun addContact(@Body body: AddContactRequest): MessageResponse
    /**
     * Removal deletes by contact id, while adding posts a body to the collection route.
     */
    @DELETE("contacts/{id}") suspend fun removeContact(@Path("id") contactId: String): MessageResponse
    @POST("calls") suspend fun startCall(@Body body: CallStartRequest): CallStartResponse
    /**
     * Takes no id, unlike the per-call routes that follow.
     */
    @GET("calls/incoming") suspend fun incomingCall(): IncomingCallResponse
    @POST("calls/{id}/accept") suspend fun acceptCall(@Path("id") id: String): CallAcceptResponse
    /**
     * Decline and end have no return type, so only the status is checked.
     */
    @POST("calls/{id}/decline") suspend fun declineCall(@Path("id") id: String)
    @POST("calls/{id}/end") suspend fun endCall(@Path("id") id: String)
    /**
     * A plain GET on the call id reads its status; accept, decline and end add a segment to the
     * same prefix.
     */
    @GET("calls/{id}") suspend fun callStatus(@Path("id") id: String): CallStatusResponse

    // Notifications, profile, affiliate, admin
    @GET("notifications") suspend fun notifications(): NotificationFeed
    /**
     * Marking read sends a NotificationReadRequest body and returns only a message.
     */
    @POST("notifications/read") suspend fun markRead(@Body body: NotificationReadRequest): MessageResponse
    @GET("affiliate") suspend fun affiliate(): AffiliateResponse
    /**
     * PUT on me decodes the updated user as MeResponse, the same type login returns.
     */
    @PUT("me") suspend fun updateProfile(@Body body: ProfileUpdateRequest): MeResponse
    /**
     * Sends VerificationRequest and, like updateProfile, decodes the user as MeResponse.
     */
    @POST("me/verification") suspend fun verifyIdentity(@Body body: VerificationRequest): MeResponse
    @POST("admin/users") suspend fun adminCreateUser(@Body body: AdminCreateUserRequest): MessageResponse
    /**
     * The email is a path value, so Retrofit percent-encodes characters such as a slash or space
     * to keep it one segment.
     */
    @POST("admin/users/{email}/password") suspend fun adminResetPassword(@Path("email") email: String, @Body body: AdminResetPasswordRequest): MessageResponse
    /**
     * Decodes AdminWalletAdjustResponse rather than a message, so the caller gets data back from
     * the adjustment.
     */
    @POST("admin/users/{email}/wallet") suspend fun adminAdjustWallet(@Path("email") email: String, @Body body: AdminWalletAdjustRequest): AdminWalletAdjustResponse
    /**
     * Listing and adding questions share admin/questions, via GET and POST.
     */
    @GET("admin/questions") suspend fun adminQuestions(): AdminQuestionsResponse
    @POST("admin/questions") suspend fun adminAddQuestion(@Body body: AdminQuestionRequest): MessageResponse

    // Wallet
    @GET("wallet") suspend fun wallet(): WalletResponse
    /**
     * Top-up decodes a SubscribeResponse rather than a WalletResponse or a message.
     */
    @POST("wallet/topup") suspend fun topup(@Body body: TopupRequest): SubscribeResponse
    @POST("wallet/confirm") suspend fun confirmPayment(@Body body: ConfirmPaymentRequest): MessageResponse
    @GET("wallet/invoices") suspend fun invoices(): InvoicesResponse
    /**
     * Bank details are read and saved on the same route, GET versus POST.
     */
    @GET("wallet/bank") suspend fun bankAccount(): BankAccountResponse
    @POST("wallet/bank") suspend fun saveBank(@Body body: BankAccountRequest): MessageResponse
    /**
     * Settlements are likewise listed by GET and requested by POST on one route.
     */
    @GET("wallet/settlements") suspend fun settlements(): SettlementsResponse
    @POST("wallet/settlements") suspend fun requestSettlement(@Body body: SettlementRequest): MessageResponse

    // Assessments and certificates
    @GET("assessments") suspend fun assessmentsAvailable(): AssessmentsResponse
    /**
     * Skill and level both go in the path, the Int written in decimal: skill "Admin skill", level
     * 2 gives assessments/Admin%20skill/2/start.
     */
    @POST("assessments/{skill}/{level}/start") suspend fun startAssessment(@Path("skill") skill: String, @Path("level") level: Int): StartAttemptResponse
    /**
     * Questions and submission are keyed by attempt id rather than skill and level.
     */
    @GET("attempts/{id}/questions") suspend fun attemptQuestions(@Path("id") id: String): AttemptQuestionsResponse
    /**
     * SubmitResultResponse defaults every field, so a sparse reply decodes as score 0 of 0, not
     * passed, not forfeited.
     */
    @POST("attempts/{id}/submit") suspend fun submitAttempt(@Path("id") id: String, @Body body: SubmitAnswersRequest): SubmitResultResponse
    @GET("certificates/mine") suspend fun myCertificates(): SkillCertificatesResponse
    @GET("categories") suspend fun categories(): CategoriesResponse
    @GET("skills/catalog") suspend fun skillCatalog(): SkillCatalogResponse

    // Teams
    @GET("teams") suspend fun teams(): TeamsResponse
    @POST("teams") suspend fun createTeam(@Body body: CreateTeamRequest): MessageResponse
    /**
     * Reading and deleting a team share the teams/{id} route, GET versus DELETE.
     */
    @GET("teams/{id}") suspend fun teamDetail(@Path("id") id: String): TeamDetailResponse
    @DELETE("teams/{id}") suspend fun deleteTeam(@Path("id") id: String): MessageResponse
    @POST("teams/{id}/invitations") suspend fun inviteToTeam(@Path("id") id: String, @Body body: InviteToTeamRequest): MessageResponse
    /**
     * Keyed by an invitation token, not a team id, so it sits outside the teams routes.
     */
    @POST("team-invitations/{token}/accept") suspend fun acceptTeamInvitation(@Path("token") token: String): MessageResponse
    /**
     * Member routes take two path values, team id then user id; update uses PUT, removal DELETE.
     */
    @PUT("teams/{id}/members/{userId}") suspend fun updateMemberRole(@Path("id") id: String, @Path("userId") userId: String, @Body body: UpdateMemberRoleRequest): MessageResponse
    @DELETE("teams/{id}/members/{userId}") suspend fun removeTeamMember(@Path("id") id: String, @Path("userId") userId: String): MessageResponse

    // Contests
    @GET("contests") suspend fun contests(@Query("mine") mine: String?): ContestsResponse
    /**
     * Detail, entries, award and cancel all address a contest id under contests/{id}.
     */
    @GET("contests/{id}") suspend fun contestDetail(@Path("id") id: String): ContestDetailResponse
    @POST("contests") suspend fun createContest(@Body body: CreateContestRequest): MessageResponse
    @POST("contests/{id}/entries") suspend fun enterContest(@Path("id") id: String, @Body body: ContestEntryRequest): MessageResponse
    /**
     * Awarding a contest sends its own AwardContestRequest body, distinct from the proposal award
     * body.
     */
    @POST("contests/{id}/award") suspend fun awardContest(@Path("id") id: String, @Body body: AwardContestRequest): MessageResponse
    @POST("contests/{id}/cancel") suspend fun cancelContest(@Path("id") id: String): MessageResponse

    // Gigs
    @GET("gigs") suspend fun gigs(@Query("q") q: String?, @Query("category") category: String?): GigsResponse
    /**
     * The literal gigs/mine route returns the same GigsResponse shape as the searchable list.
     */
    @GET("gigs/mine") suspend fun myGigs(): GigsResponse
    @GET("gigs/{id}") suspend fun gigDetail(@Path("id") id: String): GigDetailResponse
    /**
     * Create and update share GigUpsertRequest; update PUTs to the gig id, and neither decodes a
     * reply.
     */
    @POST("gigs") suspend fun createGig(@Body body: GigUpsertRequest)
    @PUT("gigs/{id}") suspend fun updateGig(@Path("id") id: String, @Body body: GigUpsertRequest)
    /**
     * No return type, so deletion is confirmed by status alone.
     */
    @DELETE("gigs/{id}") suspend fun deleteGig(@Path("id") id: String)
    /**
     * Ordering posts under the gig id, while later order actions address the gig-order id.
     */
    @POST("gigs/{id}/orders") suspend fun orderGig(@Path("id") id: String, @Body body: GigOrderRequest)
    /**
     * A null role drops the query parameter entirely; a value such as "buyer" adds ?role=buyer.
     */
    @GET("gig-orders") suspend fun gigOrders(@Query("role") role: String?): GigOrdersResponse
    @GET("gig-orders/{id}") suspend fun gigOrderDetail(@Path("id") id: String): GigOrderDetailResponse
    /**
     * Accept and complete post no body; the other order actions send a request type named for the
     * action, and none decode a reply.
     */
    @POST("gig-orders/{id}/accept") suspend fun acceptGigOrder(@Path("id") id: String)
    @POST("gig-orders/{id}/deliver") suspend fun deliverGigOrder(@Path("id") id: String, @Body body: GigDeliverRequest)
    @POST("gig-orders/{id}/complete") suspend fun completeGigOrder(@Path("id") id: String)
    @POST("gig-orders/{id}/revision") suspend fun requestGigRevision(@Path("id") id: String, @Body body: GigRevisionRequest)
    @POST("gig-orders/{id}/cancel") suspend fun cancelGigOrder(@Path("id") id: String, @Body body: GigCancelRequest)
    @POST("gig-orders/{id}/review") suspend fun reviewGigOrder(@Path("id") id: String, @Body body: GigReviewRequest)
    @POST("gig-orders/{id}/messages") suspend fun sendGigOrderMessage(@Path("id") id: String, @Body body: GigMessageRequest)
}
