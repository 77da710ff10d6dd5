// Part of the stand-in for the shop's server (see ShopServer): sign-in and account.
package server;

/**
 * Users, the picture captcha and SMS codes the stand-in issues, sign-in, registration, password
 * reset, phone change and the signed-in user's profile.
 */
final class AccountRoutes {

    static void register(ShopServer server) {
    }
}
