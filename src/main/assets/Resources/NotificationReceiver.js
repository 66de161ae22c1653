// Placeholder: the app's NotificationReceiver.js is not part of this source.
