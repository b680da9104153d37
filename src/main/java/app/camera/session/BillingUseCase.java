package app.camera.session;

/**
 * The app's subscription use case as the DI hands it out (NorvabexApplication, the menu, the guide
 * and plan screens); SubscribeStatusHolder is the one implementation.
 */
public interface BillingUseCase {
}
