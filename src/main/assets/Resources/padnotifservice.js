// Placeholder: the app's padnotifservice.js is not part of this source.
