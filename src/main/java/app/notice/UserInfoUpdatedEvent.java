package app.notice;

/**
 * Posted after the user's profile has been reloaded and stored. Declares no fields or methods, so
 * an instance carries no data.
 */
public class UserInfoUpdatedEvent {
}
