{"AdLaunchState": "2", "AdBackClickState": "1", "MaxRandom": 10, "AlertDialogShow": true}
